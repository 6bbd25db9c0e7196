/*
 * Draws one playlist as a full-width row: a list icon, the name cut to one line, and either a
 * small spinner or an add icon at the end. Clicking and the dimming of the add icon both follow
 * canAdd, while the spinner follows isAdding. The caller sets the two flags separately, so a row
 * can be blocked without spinning.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.ui.theme.appPrimary

/**
 * One playlist of the add-to-playlist sheet. The row is not clickable while any add is pending,
 * and the playlist being added to shows a spinner.
 */
@Composable
fun AddToPlaylistRow(
    playlist: MyPlaylist,
    isAdding: Boolean,
    canAdd: Boolean,
    contentColor: Color,
    onClick: () -> Unit,
) {
    // clip comes before clickable, so the ripple stays inside the rounded corners. padding comes
    // after clickable, so the touch area includes the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = canAdd, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.QueueMusic, contentDescription = null, tint = contentColor)
        // weight(1f) gives the name all the width left by the two icons, so a long name is
        // ellipsized instead of pushing the trailing icon off the row.
        Text(
            playlist.name,
            modifier = Modifier.weight(1f),
            color = contentColor,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Replaces the add icon in the same slot, so the row keeps its width while an add is
        // pending.
        if (isAdding) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = appPrimary, strokeWidth = 2.dp)
        } else {
            // A blocked row keeps its add icon at 0.4 alpha, which is every row other than the
            // pending one while an add runs.
            Icon(Icons.Rounded.Add, contentDescription = null, tint = contentColor.copy(alpha = if (canAdd) 1f else 0.4f))
        }
    }
}
