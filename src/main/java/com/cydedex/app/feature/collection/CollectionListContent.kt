/*
 * Builds the lazy list for a collection screen in a fixed order: a title header, the hero with
 * play and download controls, a hint when there are no tracks, then one row per track. Player
 * actions go through controller and the callbacks. Download state lives in the shared MutableState
 * holders, which both the hero lambdas and the track rows read and write.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.theme.ArtworkPalette

class CollectionListContent(
    private val list: List<CollectionTrack>,
    private val detail: CollectionDetail,
    private val palette: ArtworkPalette,
    private val onBack: () -> Unit,
    private val title: String,
    private val isPlaying: Boolean,
    private val controller: PlayerController,
    private val onPlay: Function4<List<CollectionTrack>, String, Int, CollectionTrack?, Unit>,
    private val isDownloading: MutableState<Boolean>,
    private val onSelect: (DownloadItem?) -> Unit,
    private val selectedDownloadItem: MutableState<DownloadItem?>,
    private val subtitle: String,
    private val model: CollectionViewModel,
    private val downloadProgressItem: MutableState<DownloadItem?>,
    private val completedDownloadItem: MutableState<DownloadItem?>,
) :
    Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        content.item {
            CollectionTitleHeader(detail, palette, onBack)
        }
        content.item {
            // Lambdas are matched by position. The play/pause slot toggles playback when already
            // playing and otherwise starts the first track. The onFollow slot calls onPlay from
            // index 0. The onShuffle slot flips isDownloading, and the onShare slot passes
            // selectedDownloadItem's current value to onSelect. With an empty list, both play
            // paths receive null from firstOrNull.
            CollectionHero(
                detail,
                palette,
                list.size,
                title,
                isPlaying,
                { if (isPlaying) controller.togglePlayback() else controller.playTrack(list.firstOrNull(), list) },
                { onPlay(list, title, 0, list.firstOrNull()) },
                { isDownloading.value = !isDownloading.value },
                { onSelect(selectedDownloadItem.value) }
            )
        }
        // The hint is added in addition to itemsIndexed, which adds no rows for an empty list.
        if (list.isEmpty()) {
            content.item { NoTracksHint(palette) }
        }
        // Keys start with the index, so duplicate track ids still get distinct keys (id x at index
        // 0 and 3 gives "0-x" and "3-x"), but a track that moves gets a new key.
        content.itemsIndexed(
            list,
            key = { index, track -> "$index-${track.id}" }
        ) { index, track ->
            CollectionTrackItem(
                index,
                track,
                subtitle,
                isPlaying,
                palette,
                onPlay,
                detail = detail,
                tracks = list,
                model = model,
                isDownloading = isDownloading,
                downloadProgressItem = downloadProgressItem,
                completedDownloadItem = completedDownloadItem
            )
        }
    }
}
