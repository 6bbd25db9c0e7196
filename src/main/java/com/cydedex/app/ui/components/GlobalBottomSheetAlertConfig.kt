/*
 * Describes a bottom-sheet alert: its text, icon and accent color, one required primary action, an
 * optional secondary action, any extra actions and the label of the dismiss button.
 */
package com.cydedex.app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class GlobalBottomSheetAlertConfig(
    val title: String,
    val message: String,
    val icon: ImageVector,
    val accent: Color,
    val primaryAction: GlobalBottomSheetAlertAction,
    val secondaryAction: GlobalBottomSheetAlertAction? = null,
    val additionalActions: List<GlobalBottomSheetAlertAction> = emptyList(),
    val dismissLabel: String = "انصراف",
)
