/*
 * Shows a quick sheet for one ContentSummary in a ModalBottomSheet driven by the caller's
 * sheetState, with colors that default to the app theme. It reads haptics and the Android context
 * from the composition and passes them, with the callbacks, the item and the colors, to
 * ContentQuickSheetContent. The result of that call is then invoked on the sheet's column scope.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.ui.haptics.LocalAppHaptics
import com.cydedex.app.ui.theme.AppBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appText

/** Quick sheet for one content item: its artwork and title, then play and share. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentQuickSheet(
    item: ContentSummary,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onOpenItem: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = appSurface,
    contentColor: Color = appText,
    mutedColor: Color = appMuted,
) {
    val haptics = LocalAppHaptics.current
    // The context is read here because composition locals are readable only during composition.
    val context = LocalContext.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = containerColor,
        contentColor = contentColor,
        // Same 36x4dp handle as the options sheet. The 999dp radius gives full pill ends at any
        // height.
        dragHandle = {
            Surface(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .size(36.dp, 4.dp),
                shape = RoundedCornerShape(999.dp),
                color = AppBorder,
            ) {}
        },
    ) {
        // ContentQuickSheetContent returns a function that takes the sheet's ColumnScope; it is
        // called at once with this, so its content is laid out as the sheet's column children.
        ContentQuickSheetContent(haptics, onOpenItem, onDismiss, contentColor, context, item, mutedColor)(this)
    }
}
