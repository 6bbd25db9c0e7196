/*
 * Renders one horizontal list entry: a 56dp Artwork thumbnail, a weighted text column and a
 * trailing options IconButton. The row handles tap and long press through combinedClickable. A tap
 * on the button goes to onMore instead of the row's handlers.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.appText

/**
 * List row of one content item: artwork, title and subtitle, and a trailing options button that
 * calls [onMore]. A tap calls [onClick], a long press [onLongPress].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContentListRow(
    title: String,
    subtitle: String,
    imageUrl: String,
    onClick: () -> Unit,
    modifier: Modifier?,
    onMore: () -> Unit,
    onLongPress: () -> Unit,
) {
    // modifier is nullable with no default, so every caller must pass it, and null is treated as
    // an empty Modifier. Padding comes after combinedClickable, so the 8dp vertical padding is
    // inside the touch and ripple area.
    Row(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongPress)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Artwork(imageUrl, Modifier.size(56.dp), 10)
        // weight(1f) gives the text column all the width left after the thumbnail and the button,
        // so long titles ellipsize instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                title,
                color = appText,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
            )
            // A blank subtitle drops the second line entirely, and the title alone is then centred
            // vertically against the thumbnail.
            if (subtitle.isNotBlank()) {
                Text(
                    subtitle,
                    color = AppMuted,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Accessibility services announce the content description string for this button, unlike
        // the decorative icons elsewhere, which pass null.
        IconButton(onClick = onMore) {
            Icon(
                Icons.Filled.MoreHoriz,
                contentDescription = "گزینه\u200cها",
                tint = AppMuted
            )
        }
    }
}
