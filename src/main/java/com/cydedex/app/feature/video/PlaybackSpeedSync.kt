package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableFloatState
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer

/**
 * Applies the current playback speed to the player.
 */
suspend fun applyPlaybackSpeed(
    exoPlayer: ExoPlayer,
    playbackSpeed: MutableFloatState,
) {
    // Reads the speed once, so a later change takes effect only when this is called again.
    exoPlayer.playbackParameters = PlaybackParameters(playbackSpeed.floatValue)
}
