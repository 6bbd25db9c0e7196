/*
 * Lays out a tappable, long-pressable card for a ContentSummary: a square cover built from Artwork
 * or PlaylistCollage, an optional VIP badge drawn over it, and two single-line texts. The width
 * comes from the caller or from the theme tokens. The click handlers cover the whole rounded card.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.appTokens

/**
 * Square cover card with the title and subtitle below. The card is [widthDp] wide (the card width
 * token when null), or as wide as its cell with [fillMaxWidth]. A playlist without its own cover
 * shows its collage. VIP content carries a lock badge.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContentCard(
    item: ContentSummary,
    modifier: Modifier = Modifier,
    widthDp: Int? = null,
    fillMaxWidth: Boolean = false,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    // An explicit widthDp wins over the token, so widthDp = 120 gives a 120dp card and null falls
    // back to appTokens.sizes.cardWidth. This width is ignored when fillMaxWidth is true.
    val cardWidth = widthDp?.dp ?: appTokens.sizes.cardWidth
    // Clip comes before combinedClickable, so the press ripple follows the 14dp rounded corners
    // instead of a rectangle.
    Column(
        modifier = modifier
            .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier.width(cardWidth))
            .clip(RoundedCornerShape(14.dp))
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // aspectRatio(1f) on a full-width box makes the cover as tall as the card is wide; a 140dp
        // card gets a 140dp by 140dp cover.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(14.dp)),
        ) {
            // The collage is used only when all three conditions hold: the type is exactly
            // "playlist", the cover image is blank, and the collage list has entries. A playlist
            // with an empty collage falls through to Artwork.
            if (item.type == "playlist" && item.playlistCoverImage.isBlank() && item.playlistCollage.isNotEmpty()) {
                PlaylistCollage(item.playlistCollage, Modifier.fillMaxSize())
            } else {
                // Prefers the playlist cover and falls back to imageUrl; if both are blank,
                // Artwork draws its music-note placeholder.
                Artwork(item.playlistCoverImage.ifBlank { item.imageUrl }, Modifier.fillMaxSize(), 14)
            }
            // The badge is a later child of the Box, so it draws on top of the cover at the
            // top-start corner, which moves to the right side in right-to-left layouts.
            if (item.requiresVip) {
                Surface(
                    modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
                    shape = RoundedCornerShape(999.dp),
                    color = Color.Black.copy(alpha = 0.55f),
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Null description keeps screen readers from announcing the lock twice,
                        // since the VIP text beside it already says it. 12dp matches labelSmall.
                        Icon(
                            imageVector = Icons.Filled.Lock,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = Color.White,
                        )
                        Text(text = "VIP", color = Color.White, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
        Text(
            item.title,
            color = appText,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleSmall,
        )
        // A blank subtitle is replaced by the owner name, so this second line is always laid out
        // and keeps cards the same height.
        Text(
            item.subtitle.ifBlank { item.ownerName },
            color = appMuted,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
