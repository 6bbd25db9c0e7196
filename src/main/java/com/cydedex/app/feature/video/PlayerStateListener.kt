/*
 * Forwards ExoPlayer callbacks into Compose state shared with the video screen. Playback starting
 * clears the ended flag and any error, each state change recomputes the buffering and ended flags,
 * reaching the end shows the controls and clears the saved resume position, and errors become a
 * user-facing message.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.cydedex.app.core.media.MediaAccessDeniedException
import com.cydedex.app.core.model.ContentSummary

/**
 * Mirrors player state (play/pause, buffering, ended, errors) into Compose state.
 */
class PlayerStateListener(
    private val isPlayingState: MutableState<Boolean>,
    private val hasEndedState: MutableState<Boolean>,
    private val playerErrorState: MutableState<String?>,
    private val video: ContentSummary,
    private val viewModel: VideoPlayerViewModel,
    private val isBufferingState: MutableState<Boolean>,
    private val controlsVisibleState: MutableState<Boolean>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
        // Starting playback again, after the end or after an error, clears the stale ended flag
        // and error text.
        if (isPlaying) {
            hasEndedState.value = false
            playerErrorState.value = null
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        isBufferingState.value = playbackState == Player.STATE_BUFFERING
        // This is recomputed on every state change, so leaving STATE_ENDED resets the flag.
        hasEndedState.value = playbackState == Player.STATE_ENDED
        if (playbackState == Player.STATE_ENDED) {
            controlsVisibleState.value = true
            val videoId = video.id
            // Only positive ids have a resume entry cleared.
            if (videoId > 0) {
                viewModel.clearResume(videoId)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Walks the error and its cause chain, taking the first MediaAccessDeniedException found.
        val denied = generateSequence<Throwable>(error) { it.cause }
            .filterIsInstance<MediaAccessDeniedException>()
            .firstOrNull()
        // The denial's message is shown if it has one; otherwise a fixed fallback message is
        // shown.
        playerErrorState.value = denied?.message ?: "پخش این ویدیو ممکن نشد. اتصال اینترنت را بررسی کنید."
    }
}
