/*
 * Hosts the item options sheet in a ModalBottomSheet, and the caller controls whether it shows
 * through sheetState. It reads the app haptics from the composition and sets the sheet colors and
 * a pill-shaped drag handle. It then forwards every callback, color and item detail to
 * ContentOptionsSheetContent, which builds the rows. A dismiss request from the sheet, such as a
 * swipe down or a tap outside, goes straight to onDismiss, and the content receives the same
 * callback.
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
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.haptics.LocalAppHaptics
import com.cydedex.app.ui.theme.AppBorder

/**
 * Options bottom sheet for one content item: like, download, add to playlist, the artist, the
 * queue and share. An omitted or null action hides its row; like and share always show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentOptionsSheet(
    title: String,
    artists: String,
    imageUrl: String?,
    isLiked: Boolean,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onLike: () -> Unit,
    onDownload: (() -> Unit)?,
    onShare: () -> Unit,
    onAddToPlaylist: (() -> Unit)? = null,
    onOpenArtist: (() -> Unit)? = null,
    onAddToQueue: (() -> Unit)?,
    appSurface: Color,
    appText: Color,
    appMuted: Color,
) {
    // The haptics are read once here, during composition, and passed to the content as a plain
    // argument.
    val haptics = LocalAppHaptics.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = appSurface,
        contentColor = appText,
        // Drag handle of 36x4dp. The 999dp radius is over half the height, so the ends come out
        // fully round.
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
        // These arguments are positional and several have the type (() -> Unit)?, so swapping two
        // of them would still compile but wire a row to the wrong action; keep this order in step
        // with the content's parameters.
        ContentOptionsSheetContent(
            isLiked,
            haptics,
            onLike,
            onDismiss,
            appText,
            onAddToPlaylist,
            onDownload,
            onOpenArtist,
            onAddToQueue,
            onShare,
            imageUrl,
            title,
            artists,
            appMuted,
        )
    }
}
