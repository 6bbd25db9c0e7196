package com.cydedex.app.feature.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.cydedex.app.core.model.ContentSummary

/**
 * Persists the current resume position when the player screen leaves, unless playback had already
 * ended.
 */
class SaveResumeOnDispose(
    private val video: ContentSummary,
    private val exoPlayer: ExoPlayer,
    private val viewModel: VideoPlayerViewModel,
    private val hasEndedState: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // Positions of 5 s or less are not saved. An ended video is skipped so its cleared entry
        // stays cleared.
        if (!hasEndedState.value && video.id > 0 && exoPlayer.currentPosition > 5000L) {
            val pos = exoPlayer.currentPosition
            viewModel.saveResume(video.id, pos)
        }
    }
}
