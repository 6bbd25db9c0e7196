/*
 * Draws the inner content of a track row's trailing controls: an overflow icon and a follow-button
 * label, both switching colors by whether the row is the current one. Neither takes a click
 * handler or a modifier, so any click target, shape and background come from the caller.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.ArtworkPalette

@Composable
internal fun TrackOptionsIcon(isCurrent: Boolean, palette: ArtworkPalette) {
    // Only the tint follows isCurrent, switching between accentStrong and textSecondary; the
    // content description stays set in both states so screen readers still announce the control.
    Icon(
        imageVector = Icons.Rounded.MoreHoriz,
        contentDescription = "گزینه\u200cهای ترک",
        tint = if (isCurrent) palette.accentStrong else palette.textSecondary,
    )
}

@Composable
internal fun FollowButtonContent(isCurrent: Boolean, palette: ArtworkPalette) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With isCurrent false, both icon and label are plain White whatever the palette holds, so
        // their contrast depends on the background the caller draws behind them.
        Icon(
            imageVector = if (isCurrent) Icons.Rounded.Check else Icons.Rounded.PersonAdd,
            contentDescription = null,
            tint = if (isCurrent) palette.textPrimary else Color.White,
            modifier = Modifier.size(15.dp),
        )
        // maxLines = 1 keeps the label on a single line; a label too long for the width is cut off
        // rather than wrapped.
        Text(
            text = if (isCurrent) "دنبال می\u200cکنید" else "دنبال کردن",
            color = if (isCurrent) palette.textPrimary else Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
        )
    }
}
