/*
 * Adapts the shared AppEmptyState for the playlists screen: an optional retry callback becomes an
 * optional action label, and the vertical padding is 24 dp when compact and 64 dp otherwise.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.AppEmptyState

/**
 * Callers must supply the title and message. The icon defaults to QueueMusic, and
 * MyPlaylistsScreen overrides it for its login and error states.
 */
@Composable
fun MyPlaylistsMessageState(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    icon: ImageVector = Icons.Rounded.QueueMusic,
    compact: Boolean = false,
    onRetry: (() -> Unit)? = null,
) {
    // The retry button appears only when onRetry is given.
    val actionLabel = if (onRetry != null) "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f" else null
    // The arguments are positional, so their order must follow AppEmptyState's parameter list.
    AppEmptyState(
        icon,
        title,
        modifier
            .fillMaxWidth()
            .padding(vertical = if (compact) 24.dp else 64.dp),
        message,
        actionLabel,
        onRetry,
    )
}
