package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/**
 * Loads the current item into the player, prepares it, restores any pending resume seek, and decides
 * whether this entry plays immediately.
 */
suspend fun prepareAndResume(
    exoPlayer: ExoPlayer,
    playbackUri: String,
    pendingSeekMs: MutableLongState,
    resumeConsumed: MutableState<Boolean>,
) {
    // Read before loading the new item so the previous entry's play state carries over to it.
    val shouldAutoPlay = exoPlayer.playWhenReady
    exoPlayer.setMediaItem(MediaItem.fromUri(playbackUri))
    exoPlayer.prepare()
    // Zero means no pending seek. It is reset after use so a later prepare does not seek again.
    if (pendingSeekMs.longValue > 0L) {
        exoPlayer.seekTo(pendingSeekMs.longValue)
        pendingSeekMs.longValue = 0L
    }
    // Plays while the initial resume has not been consumed yet; afterwards keeps the previous play state.
    exoPlayer.playWhenReady = shouldAutoPlay || !resumeConsumed.value
}
