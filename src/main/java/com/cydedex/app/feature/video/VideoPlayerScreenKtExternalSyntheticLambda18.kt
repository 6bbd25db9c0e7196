/*
 * Keeps all 26 inputs of a VideoControls call, from the texts and playback flags through position,
 * duration and speed to the fourteen action callbacks. When invoked, it casts the composer to
 * ComposerImpl and calls VideoControls with those values unchanged. Nothing is computed here, so
 * the controls are drawn from exactly the snapshot the creator captured.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class VideoPlayerScreenKtExternalSyntheticLambda18(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val speedLabel: String,
    @JvmField val isPlaying: Boolean,
    @JvmField val isBuffering: Boolean,
    @JvmField val isFullscreen: Boolean,
    @JvmField val isLocked: Boolean,
    @JvmField val isFavorite: Boolean,
    @JvmField val download: DownloadUi,
    @JvmField val positionMs: Long,
    @JvmField val durationMs: Long,
    @JvmField val speed: Float,
    @JvmField val onBack: Function0<Any?>,
    @JvmField val onPlayPause: Function0<Any?>,
    @JvmField val onSeekBack: Function0<Any?>,
    @JvmField val onSeekForward: Function0<Any?>,
    @JvmField val onFullscreen: Function0<Any?>,
    @JvmField val onLock: Function0<Any?>,
    @JvmField val onFavorite: Function0<Any?>,
    @JvmField val onDownload: Function0<Any?>,
    @JvmField val onShare: Function0<Any?>,
    @JvmField val onSpeed: Function0<Any?>,
    @JvmField val onSubtitles: Function0<Any?>,
    @JvmField val onMore: Function0<Any?>,
    @JvmField val onSeek: Function1<Any?, Any?>,
    @JvmField val onInteraction: Function0<Any?>,
    changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val impl = composer as ComposerImpl
        // The flags come from a fixed constant passed through updateChangedFlags, so they are the
        // same on every invocation.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(12582913)
        // Arguments are positional and thirteen callbacks share the type Function0, as do the
        // Booleans and the two Longs, so swapping two still compiles but hands, say, onLock where
        // onFullscreen is expected; keep this order in step with the VideoControls parameter list.
        VideoPlayerScreenKt.VideoControls(
            title, subtitle, speedLabel, isPlaying, isBuffering, isFullscreen, isLocked, isFavorite, download,
            positionMs, durationMs, speed, onBack, onPlayPause, onSeekBack, onSeekForward, onFullscreen, onLock,
            onFavorite, onDownload, onShare, onSpeed, onSubtitles, onMore, onSeek, onInteraction, impl,
            updateChangedFlags
        )
        return Unit
    }
}
