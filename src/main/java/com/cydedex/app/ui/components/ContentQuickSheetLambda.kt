/*
 * Holds everything needed to show ContentQuickSheet for one summary and renders it when invoked,
 * so the sheet can be passed around as a single composable value. onPlay becomes onOpenItem, and
 * accentColor becomes the sheet's container color.
 */
package com.cydedex.app.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.cydedex.app.core.model.ContentSummary

@OptIn(ExperimentalMaterial3Api::class)
class ContentQuickSheetLambda(
    private val summary: ContentSummary,
    private val state: SheetState,
    private val onPlay: () -> Unit,
    private val onDismiss: () -> Unit,
    private val contentColor: Color,
    private val mutedColor: Color,
    private val accentColor: Color
) {
    @Composable
    operator fun invoke() {
        com.cydedex.app.ui.components.ContentQuickSheet(
  item = summary,
  sheetState = state,
  onOpenItem = onPlay,
  onDismiss = onDismiss,
  containerColor = accentColor,
  contentColor = contentColor,
  mutedColor = mutedColor,
        )
    }
}
