/*
 * Builds a new player listener from the five captured states, the summary and the view model, adds
 * it to the player, and returns an object built from the player and that same listener.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.navigation.compose.`NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`
import com.cydedex.app.core.model.ContentSummary

class VideoPlayerScreenKtExternalSyntheticLambda46(
    @JvmField val player: ExoPlayer,
    @JvmField val isPlaying: MutableState<Any?>,
    @JvmField val hasError: MutableState<Any?>,
    @JvmField val isReady: MutableState<Any?>,
    @JvmField val summary: ContentSummary,
    @JvmField val model: VideoPlayerViewModel,
    @JvmField val canResume: MutableState<Any?>,
    @JvmField val resumeMs: MutableState<Any?>
) : Function1<Any?, Any?> {

    // Registers the player listener and removes it again when the effect is disposed.
    override fun invoke(scope: Any?): Any? {
        val listener = `VideoPlayerScreenKt$VideoPlayerScreen$8$1$listener$1`(
            isPlaying, hasError, isReady, summary, model, canResume, resumeMs
        )
        (player as ExoPlayerImpl).listeners.add(listener)
        // The returned object gets the very listener instance added above, and a fresh listener is
        // built on each invocation.
        return `NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`(player, 14, listener)
    }
}
