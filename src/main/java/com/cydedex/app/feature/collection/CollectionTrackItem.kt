/*
 * Renders one track row in a collection's lazy list, looking the track up by index and combining
 * it with player and download state. A row counts as playing when its id matches the current track
 * id. It also counts as playing when this collection is playing and the player's current index
 * equals the row index, because && binds before ||. Tapping the row plays the resolved track list
 * from this index. The more and delete actions both only store the track in selectedTrack.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.ui.theme.ArtworkPalette

class CollectionTrackItem(
    private val items: List<CollectionTrack>,
    private val currentTrackId: String?,
    private val isPlayingThisCollection: Boolean,
    private val effectivePalette: ArtworkPalette,
    private val onPlayCollection: (CollectionDetail, List<CollectionTrack>, Int, Boolean) -> Unit,
    private val detail: CollectionDetail,
    private val resolvedTracks: List<CollectionTrack>,
    private val viewModel: CollectionViewModel,
    private val player: MutableState<PlayerSnapshot>,
    private val uiState: MutableState<CollectionUiState>,
    private val selectedTrack: MutableState<CollectionTrack?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
    ) {
        // The row reads from items, but onPlay passes the same index into resolvedTracks, so the
        // two lists are expected to line up.
        val track = items[index]
        val isPlaying = currentTrackId == track.id || isPlayingThisCollection && player.value.currentIndex == index
        // Downloads are keyed by the download URL, falling back to the stream URL
        val downloadKey = track.downloadUrl.ifBlank { track.streamUrl }
        // A null result means there is no download entry for this track. The row is only marked
        // downloaded when the status is "completed".
        val download = uiState.value.downloads[downloadKey]
        TrackRow(
            track = track,
            isPlaying = isPlaying,
            palette = effectivePalette,
            download = download,
            downloaded = download?.status == "completed",
            onPlay = remember(onPlayCollection, detail, resolvedTracks, index) {
                {
                    onPlayCollection(detail, resolvedTracks, index, false)
                }
            },
            onMore = remember(track) {
                {
                    selectedTrack.value = track
                }
            },
            onDelete = remember(track) {
                {
                    selectedTrack.value = track
                }
            },
            onCancel = remember(download, viewModel, downloadKey) {
                {
                    // The cancel action doubles as a start action: with no entry for the key, it
                    // requests a download by that key.
                    if (download != null) {
                        viewModel.cancelDownload(download)
                    } else {
                        viewModel.download(downloadKey)
                    }
                }
            },
        )
    }
}
