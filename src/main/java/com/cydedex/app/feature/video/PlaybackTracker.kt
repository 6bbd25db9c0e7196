package com.cydedex.app.feature.video

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import com.cydedex.app.core.model.ContentSummary
import kotlinx.coroutines.delay

/**
 * Drives time-based bookkeeping off the player: scrubber position/duration, PiP detection, one-shot
 * resume restoration and ~5s resume auto-save. Loops until cancelled.
 */
@Suppress("LongParameterList")
suspend fun trackPlayback(
    exoPlayer: ExoPlayer,
    activity: Activity?,
    viewModel: VideoPlayerViewModel,
    video: ContentSummary,
    scrubbing: MutableState<Boolean>,
    positionMs: MutableLongState,
    durationMs: MutableLongState,
    inPip: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    resumeConsumed: MutableState<Boolean>,
    resumeBannerMs: MutableLongState,
    isPlaying: MutableState<Boolean>,
    hasEnded: MutableState<Boolean>,
    lastResumeSaveAt: MutableLongState,
) {
    while (true) {
        // While scrubbing, the position is left alone so the drag is not overwritten. Negative
        // player values clamp to 0.
        if (!scrubbing.value) positionMs.longValue = exoPlayer.currentPosition.coerceAtLeast(0L)
        // A negative duration (not yet known) becomes 0, which the resume steps below treat as
        // unknown.
        durationMs.longValue = exoPlayer.duration.coerceAtLeast(0L)

        val inPictureInPicture = activity?.isInPictureInPictureMode == true
        if (inPictureInPicture != inPip.value) {
            inPip.value = inPictureInPicture
            // Entering PiP hides the controls. Leaving PiP does not show them again.
            if (inPictureInPicture) {
                controlsVisible.value = false
            }
        }

        // One-shot initial resume once the duration is known; positions under 5s or within 10s of
        // the end are ignored.
        if (!resumeConsumed.value && durationMs.longValue > 0L) {
            // Marked consumed before the check, so a non-resumable saved position is never
            // retried.
            resumeConsumed.value = true
            val saved = viewModel.resumePositions.value[video.id] ?: 0L
            // For example, with a 60000 ms duration, saved positions from 5000 up to 49999 ms
            // resume.
            val resumable = saved >= 5000L && saved < durationMs.longValue - 10000L
            if (resumable) {
                exoPlayer.seekTo(saved)
                positionMs.longValue = saved
                resumeBannerMs.longValue = saved
            }
        }

        // Persist progress every few seconds, but not while ended (onPlaybackStateChanged already
        // cleared it — writing again here would re-create the entry the user just finished).
        val now = System.currentTimeMillis()
        if (isPlaying.value &&
            durationMs.longValue > 0L &&
            !hasEnded.value &&
            now - lastResumeSaveAt.longValue > 5000L
        ) {
            // The timestamp is updated even when the id is not positive, so this check passes at
            // most once per 5 s.
            lastResumeSaveAt.longValue = now
            if (video.id > 0) {
                val pos = exoPlayer.currentPosition
                viewModel.saveResume(video.id, pos)
            }
        }

        // The 500 ms tick limits how stale the position and PiP state can get.
        delay(500L)
    }
}
