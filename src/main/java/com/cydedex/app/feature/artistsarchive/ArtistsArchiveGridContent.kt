/*
 * Fills a lazy grid with one card per list element. When showMore is set, it adds a trailing
 * progress spinner. The click callback receives the same element that the card shows.
 */
package com.cydedex.app.feature.artistsarchive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.FollowedArtist

internal class ArtistsArchiveGridContent(
    private val list: List<Any>,
    private val showMore: Boolean,
    private val onItemClick: (Any) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Keys are list positions, so an element keeps its key only while its index stays the
        // same. Every card shares content type 0, so slots can be reused between cards.
        scope.items(
            count = list.size,
            key = { index -> index },
            contentType = { 0 }
        ) { index ->
            val artist = list[index]
            // Each element must be a FollowedArtist; any other value makes the cast throw
            // ClassCastException.
            ArtistsArchiveCard(
                artist = artist as FollowedArtist,
                onClick = { onItemClick(artist) }
            )
        }
        // With 20 artists, the spinner becomes item 20, placed after the last card.
        if (showMore) {
            // The loading indicator takes the whole row of the grid
            scope.item(span = { GridItemSpan(maxLineSpan) }) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = Color.White
                    )
                }
            }
        }
    }
}
