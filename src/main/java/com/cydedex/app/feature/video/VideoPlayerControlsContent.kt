/*
 * Builds the player's control overlay. It reads the shared playback and UI state holders, works
 * out the time and progress to show, wraps each user action in a remembered callback and passes
 * everything to VideoControls. Most callbacks write back into those same state holders and bump
 * interactionNonce, so code reading the nonce can tell the user interacted. Seeking takes two
 * steps: onSeekProgress sets scrubbing and scrubFraction during the drag, then onSeekFinished
 * turns the fraction into milliseconds, seeks the player and clears scrubbing.
 */
package com.cydedex.app.feature.video

import android.content.Context
import android.content.Intent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.VideoStreamOption

import androidx.media3.exoplayer.ExoPlayer

@Composable
internal fun AnimatedVisibilityScope.VideoPlayerControlsContent(
    video: ContentSummary,
    selectedOption: VideoStreamOption,
    isLiked: Boolean,
    pipAvailable: Boolean,
    downloadUi: DownloadUi,
    onBack: () -> Unit,
    togglePlay: () -> Unit,
    skip: (Long) -> Unit,
    viewModel: VideoPlayerViewModel,
    context: Context,
    enterPip: () -> Unit,
    exoPlayer: ExoPlayer,
    isPlaying: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    fullscreen: MutableState<Boolean>,
    scrubbing: MutableState<Boolean>,
    scrubFraction: MutableFloatState,
    durationMs: MutableLongState,
    positionMs: MutableLongState,
    interactionNonce: MutableIntState,
    showQualitySheet: MutableState<Boolean>,
    showOptionsSheet: MutableState<Boolean>,
    locked: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    showDownloadOptionsSheet: MutableState<Boolean>,
) {
    val playing = isPlaying.value
    val buffering = isBuffering.value
    val isFullscreen = fullscreen.value
    val isScrubbing = scrubbing.value
    // While scrubbing, the shown time follows the drag instead of the player: a fraction of 0.25
    // on a 200_000 ms video shows 50_000 ms.
    val position = if (isScrubbing) (scrubFraction.floatValue * durationMs.longValue).toLong() else positionMs.longValue
    val duration = durationMs.longValue
    // Progress is the scrub fraction while dragging, otherwise position divided by duration and
    // clamped to 0..1. A duration of zero or less gives 0, which also avoids dividing by zero.
    val progress =
        if (scrubbing.value) scrubFraction.floatValue
        else if (durationMs.longValue > 0) (positionMs.longValue.toFloat() / durationMs.longValue).coerceIn(0f, 1f) else 0f
    // The skip buttons go 10 seconds back or forward through the caller's skip, and these lambdas
    // are rebuilt only when skip changes.
    val onSkipBack = remember(skip) { { skip(-10_000L) } }
    val onSkipForward = remember(skip) { { skip(10_000L) } }
    // These three are remembered without keys, so they keep the state holders passed on the first
    // composition. Kind 0 toggles fullscreen, while kinds 1 and 2 only ever set their sheet flag
    // to true.
    val onToggleFullscreen = remember { VideoPlayerControlAction(fullscreen, interactionNonce, 0) }
    val onToggleQuality = remember { VideoPlayerControlAction(showQualitySheet, interactionNonce, 1) }
    val onToggleMore = remember { VideoPlayerControlAction(showOptionsSheet, interactionNonce, 2) }
    val onLike = remember(viewModel, video) {
        {
            viewModel.toggleLike(video.id)
            interactionNonce.intValue += 1
        }
    }
    // Sharing sends the title as plain text through the system chooser, with a null chooser title.
    val onShare = remember(context, video) {
        {
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, video.title)
            }
            context.startActivity(Intent.createChooser(send, null))
            interactionNonce.intValue += 1
        }
    }
    // Toggling the lock also sets controlsVisible to true, whichever way the lock goes, and does
    // not bump the nonce.
    val onToggleLock = remember {
        {
            locked.value = !locked.value
            controlsVisible.value = true
        }
    }
    // Keyed on downloadUi and selectedOption, so the branch taken and the option downloaded match
    // the latest values.
    val onDownloadMenu = remember(downloadUi, viewModel, video, selectedOption) {
        {
            // A started or finished download opens its options sheet. Otherwise a download starts
            // with the currently selected stream option.
            if (downloadUi != DownloadUi.Idle) {
                showDownloadOptionsSheet.value = true
            } else {
                viewModel.downloadVideo(video, selectedOption)
            }
            interactionNonce.intValue += 1
        }
    }
    // Called during a drag. It only records the fraction, and the player does not move until
    // onScrubEnd.
    val onSeek = remember<(Float) -> Unit> {
        { fraction ->
            scrubbing.value = true
            scrubFraction.floatValue = fraction
            interactionNonce.intValue += 1
        }
    }
    val onScrubEnd = remember(exoPlayer) {
        {
            // The fraction becomes milliseconds against the current duration: 0.5 of 90_000 ms
            // seeks to 45_000 ms.
            val target = (scrubFraction.floatValue * durationMs.longValue).toLong()
            exoPlayer.seekTo(target)
            // positionMs is set before scrubbing is cleared. Once scrubbing is false, progress
            // falls back to positionMs, so it shows the target at once.
            positionMs.longValue = target
            scrubbing.value = false
            interactionNonce.intValue += 1
        }
    }
    VideoControls(
        title =  video.title,
        channel =  video.subtitle,
        qualityLabel =  selectedOption.label,
        isPlaying =  playing,
        isBuffering =  buffering,
        isFullscreen =  isFullscreen,
        isLiked =  isLiked,
        isPipAvailable =  pipAvailable,
        downloadUi =  downloadUi,
        positionMs =  position,
        durationMs =  duration,
        playedProgress =  progress,
        onBack =  onBack,
        onTogglePlay =  togglePlay,
        onSkipBack =  onSkipBack,
        onSkipForward =  onSkipForward,
        onToggleFullscreen =  onToggleFullscreen,
        onToggleQuality =  onToggleQuality,
        onToggleMore =  onToggleMore,
        onLike =  onLike,
        onShare =  onShare,
        onToggleLock =  onToggleLock,
        onEnterPip =  enterPip,
        onDownloadMenu =  onDownloadMenu,
        onSeekProgress =  onSeek,
        onSeekFinished =  onScrubEnd,
    )
}
