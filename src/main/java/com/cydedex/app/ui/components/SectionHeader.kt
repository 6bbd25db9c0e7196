/*
 * Lays out a section header row: a text column weighted to take the free width, followed by an
 * optional pill-shaped action label at the end.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

/**
 * Title of a section with an optional subtitle, and an action label at the end. The action is
 * shown only when [action] is not blank and [onAction] is given.
 */
@Composable
fun SectionHeader(
    title: String,
    subtitle: String? = null,
    action: String = "",
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 leaves the action at its natural width; a title or subtitle too long for the
        // remaining space is cut to one line with an ellipsis.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                title,
                color = appText,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            // A null, empty or whitespace-only subtitle is left out, and because spacedBy only
            // spaces existing children, no 2 dp gap remains.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    subtitle,
                    color = appMuted,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // A label without a callback, or a callback with a blank label, shows nothing at the end.
        if (action.isNotBlank() && onAction != null) {
            // Clip comes before clickable and padding after it, so the ripple fills a fully
            // rounded pill that includes the 8 by 4 dp padding.
            Text(
                action,
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .clickable(onClick = onAction)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = appPrimary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
