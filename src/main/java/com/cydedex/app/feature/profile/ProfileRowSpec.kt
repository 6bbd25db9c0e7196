/*
 * Holds one clickable row's title, icon and click action.
 */
package com.cydedex.app.feature.profile

import androidx.compose.ui.graphics.vector.ImageVector

data class ProfileRowSpec(
    val title: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
