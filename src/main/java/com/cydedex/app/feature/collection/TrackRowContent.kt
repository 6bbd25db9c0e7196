package com.cydedex.app.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.ui.theme.ArtworkPalette

/**
 * Holds one track row's arguments so the row can be recomposed on its own. The incoming changed
 * value is ignored, and a fixed flag is passed on instead.
 */
internal class TrackRowContent(
    private val track: CollectionTrack,
    private val isPlaying: Boolean,
    private val palette: ArtworkPalette,
    private val item: DownloadItem?,
    private val isDownloaded: Boolean,
    private val onPlay: () -> Unit,
    private val onPause: () -> Unit,
    private val onMore: () -> Unit,
    private val onRemove: () -> Unit,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        TrackRow(
            track,
            isPlaying,
            palette,
            item,
            isDownloaded,
            onPlay,
            onPause,
            onMore,
            onRemove,
            composer,
            updateChangedFlags(1)
        )
    }
}
