/*
 * Collects small stateless composables for collection and player screens: a VIP lock badge,
 * overflow, collapse, skip and queue icons, and a centered loading spinner. Each takes an
 * ArtworkPalette and draws in its textPrimary, except the spinner, which uses textSecondary. None
 * handles clicks or takes a modifier, so callers place them inside their own buttons and layouts.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.QueueMusic
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.ArtworkPalette

@Composable
internal fun VipBadge(palette: ArtworkPalette, verticalPadding: Dp = 4.dp) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The lock glyph has no description because the "VIP" text next to it is read out instead.
        Icon(Icons.Rounded.Lock, contentDescription = null, tint = palette.textPrimary, modifier = Modifier.size(12.dp))
        Text("VIP", color = palette.textPrimary, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
internal fun MoreOptionsHorizontalIcon(palette: ArtworkPalette) {
    // This and the vertical variant share one content description; only the glyph differs.
    Icon(Icons.Rounded.MoreHoriz, contentDescription = "گزینه\u200cهای بیشتر", tint = palette.textPrimary)
}

@Composable
internal fun TrackListLoading(palette: ArtworkPalette) {
    // Filling the width with 28.dp above and below the 22.dp spinner gives a block about 78.dp
    // tall (22 + 2 × 28), with the spinner centered in it.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the indicator is indeterminate and keeps spinning until
        // the caller removes it.
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = palette.textSecondary,
            strokeWidth = 2.dp,
        )
    }
}

@Composable
internal fun CollapsePlayerIcon(palette: ArtworkPalette) {
    Icon(Icons.Rounded.KeyboardArrowDown, contentDescription = "بستن پلیر", tint = palette.textPrimary)
}

@Composable
internal fun MoreOptionsVerticalIcon(palette: ArtworkPalette) {
    Icon(Icons.Rounded.MoreVert, contentDescription = "گزینه\u200cهای بیشتر", tint = palette.textPrimary)
}

@Composable
internal fun SkipNextIcon(palette: ArtworkPalette) {
    // Both skip icons are drawn at 34.dp, larger than the 24.dp that Material Icon uses by default
    // for the other glyphs here.
    Icon(Icons.Rounded.SkipNext, contentDescription = "بعدی", tint = palette.textPrimary, modifier = Modifier.size(34.dp))
}

@Composable
internal fun SkipPreviousIcon(palette: ArtworkPalette) {
    Icon(Icons.Rounded.SkipPrevious, contentDescription = "قبلی", tint = palette.textPrimary, modifier = Modifier.size(34.dp))
}

@Composable
internal fun QueueIcon(palette: ArtworkPalette) {
    // The AutoMirrored variant flips in right-to-left layouts, which fits the right-to-left labels
    // used throughout these files.
    Icon(Icons.AutoMirrored.Rounded.QueueMusic, contentDescription = "صف پخش", tint = palette.textPrimary)
}
