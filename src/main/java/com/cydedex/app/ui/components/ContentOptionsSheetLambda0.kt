/*
 * Captures every argument of one ContentOptionsSheet call and replays them as a (Composer, Int)
 * function. This lets the sheet be composed again later with exactly the same values.
 */
package com.cydedex.app.ui.components

import androidx.compose.material3.SheetState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import coil.util.DrawableUtils

/**
 * Colours are held as Long values and forwarded unchanged. The changed and defaults values are
 * also kept exactly as captured.
 */
internal class ContentOptionsSheetLambda0(
    private val artworkUrl: String?,
    private val title: String,
    private val subtitle: String,
    private val isLiked: Boolean,
    private val sheetState: SheetState,
    private val onToggleFavorite: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onAddToPlaylist: (() -> Unit)?,
    private val onDownload: (() -> Unit)?,
    private val onViewArtist: (() -> Unit)?,
    private val onAddToQueue: (() -> Unit)?,
    private val onShare: () -> Unit,
    private val contentColor: Long,
    private val mutedColor: Long,
    private val containerColor: Long,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    // Recomposes the sheet with the captured arguments.
    override fun invoke(composer: Composer, force: Int) {
        val impl = composer as ComposerImpl
        // Sets bit 0 of the captured changed value, then passes the result through
        // updateChangedFlags before the call.
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        // Arguments go out in constructor order, followed by the composer and the two flag values.
        DrawableUtils.ContentOptionsSheet_cbu4_Tk(
            artworkUrl,
            title,
            subtitle,
            isLiked,
            sheetState,
            onToggleFavorite,
            onDismiss,
            onAddToPlaylist,
            onDownload,
            onViewArtist,
            onAddToQueue,
            onShare,
            contentColor,
            mutedColor,
            containerColor,
            impl,
            updatedChanged,
            defaults,
        )
    }
}
