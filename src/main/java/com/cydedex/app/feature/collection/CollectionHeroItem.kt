/*
 * Renders the hero header row of a collection's lazy list and connects its buttons to playback and
 * navigation. The play button toggles the player when this collection is already playing and
 * otherwise starts it from track 0. The intro button also starts from track 0, but with the last
 * flag set to true. Each callback is wrapped in remember, keyed on the values it captures, so a
 * new lambda is only built when one of those inputs changes.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.theme.ArtworkPalette

class CollectionHeroItem(
    private val detail: CollectionDetail,
    private val effectivePalette: ArtworkPalette,
    private val resolvedTracks: List<CollectionTrack>,
    private val featuredArtwork: String,
    private val isPlayingThisCollection: Boolean,
    private val playerController: PlayerController,
    private val onPlayCollection: (CollectionDetail, List<CollectionTrack>, Int, Boolean) -> Unit,
    private val player: MutableState<PlayerSnapshot>,
    private val onContentClick: (ContentSummary) -> Unit,
    private val showCollectionSheet: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(`$this$item`: LazyItemScope) {
        // The play indicator needs this collection to be the current one and the player snapshot
        // to report playback. The artist link is dropped when the artist has neither a positive id
        // nor a non-blank slug.
        CollectionHero(
            detail = detail,
            palette = effectivePalette,
            totalTrackCount = resolvedTracks.size,
            featuredArtwork = featuredArtwork,
            isPlaying = isPlayingThisCollection && player.value.isPlaying,
            // The artist link is only offered when the artist can actually be resolved
            onOpenArtist = detail.artist?.takeUnless { it.id <= 0L && it.artistSlug.isBlank() }?.let { collectionArtist ->
                remember(onContentClick, collectionArtist) {
                    { onContentClick(collectionArtist) }
                }
            },
            onOpenBlog = remember { { showCollectionSheet.value = true } },
            onPlayCollection = remember(isPlayingThisCollection, playerController, onPlayCollection, detail, resolvedTracks) {
                {
                    // Toggling avoids sending the collection back to track 0 when it is already
                    // the one playing.
                    if (isPlayingThisCollection) {
                        playerController.togglePlayback()
                    } else {
                        onPlayCollection(detail, resolvedTracks, 0, false)
                    }
                }
            },
            onIntroPlay = remember(onPlayCollection, detail, resolvedTracks) {
                { onPlayCollection(detail, resolvedTracks, 0, true) }
            },
        )
    }
}
