/*
 * Lays out one bar of playback controls: elapsed time, a seek bar filling the spare width, total
 * duration, then quality, lock, optional picture-in-picture and fullscreen buttons. It keeps no
 * state; every value comes in as a parameter and every action goes out through a callback.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun VideoControlsRow(
    positionMs: Long,
    sliderFraction: Float,
    onScrub: (Float) -> Unit,
    onScrubFinished: () -> Unit,
    durationMs: Long,
    onQualityClick: () -> Unit,
    onLock: () -> Unit,
    pipAvailable: Boolean,
    onPip: () -> Unit,
    onToggleFullscreen: () -> Unit,
    qualityLabel: String,
    fullscreen: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(formatTime(positionMs), color = Color.White, style = MaterialTheme.typography.labelMedium)
        // Weight 1 gives the seek bar whatever width the labels and buttons leave, with a 10 dp
        // gap on each side.
        SlimSeekBar(
            fraction = sliderFraction,
            onScrub = onScrub,
            onScrubFinished = onScrubFinished,
            modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
        )
        Text(formatTime(durationMs), color = Color.White, style = MaterialTheme.typography.labelMedium)
        TextButton(onClick = onQualityClick) { Text(qualityLabel, color = Color.White) }
        // The button always shows the open-lock icon and only reports the tap through onLock.
        IconButton(onClick = onLock) { Icon(Icons.Filled.LockOpen, "Lock") }
        // When pipAvailable is false the button is left out rather than disabled, so the row has
        // one fewer item.
        if (pipAvailable) {
            IconButton(onClick = onPip) { Icon(Icons.Filled.PictureInPictureAlt, "Picture in picture") }
        }
        IconButton(onClick = onToggleFullscreen) {
            // The icon shows the action on offer, exit while fullscreen and enter otherwise, while
            // the description stays the same.
            Icon(if (fullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen, "Fullscreen")
        }
    }
}
