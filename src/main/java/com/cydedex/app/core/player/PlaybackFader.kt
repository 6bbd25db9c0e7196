package com.cydedex.app.core.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/**
 * Shapes the *volume* of track transitions: a short duck and swell around skips, a fade-out
 * before a deferred action and a swell on resume.
 */
class PlaybackFader(
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
) {
    var enabled = true

    // Each new request invalidates its predecessor (cancelling its ramps and body alike), so
    // only the latest fade governs the player.
    private var fadeJob: Job? = null
    private var generation = 0

    /** Cancels any running fade and restores full volume. */
    fun cancel() {
        generation++
        fadeJob?.cancel()
        fadeJob = null
        setVolume(1f)
    }

    /** Runs [step] as the only active fade; a newer fade cancels it. */
    private fun fade(step: suspend () -> Unit) {
        // The generation is bumped before cancelling, so the cancelled job's finally block sees a
        // mismatch and leaves volume and fadeJob to the new fade.
        val mine = ++generation
        fadeJob?.cancel()
        fadeJob = scope.launch {
            try {
                step()
            } finally {
                // Only the newest fade settles the player; an outlived superseded request must not.
                if (mine == generation) {
                    setVolume(1f)
                    fadeJob = null
                }
            }
        }
    }

    /** Stepwise quarter-sine ramp in 20 ms steps. */
    private suspend fun ramp(from: Float, to: Float, ms: Long) {
        val steps = (ms / 20).toInt().coerceAtLeast(1)
        // Steps start at 1, so the first write already moves off from. For example, 120 ms gives 6
        // steps, t runs 1/6 to 1, and the last step lands exactly on to.
        for (step in 1..steps) {
            val t = (step.toFloat() / steps).coerceIn(0f, 1f)
            // Quarter-sine easing moves fast at first and slows near the end; t = 0.5 gives about
            // 0.707 of the way.
            val eased = sin(t * (PI / 2)).toFloat()
            setVolume(from + (to - from) * eased)
            delay(20)
        }
    }

    /** Clamps to 0..1 and skips changes too small to hear; a failing player call is ignored. */
    private fun setVolume(volume: Float) {
        val target = volume.coerceIn(0f, 1f)
        if (abs(player.volume - target) < 0.001f) return
        runCatching { player.volume = target }
    }

    fun skip(action: () -> Unit) {
        // Fading disabled or nothing playing: settle at full volume and act immediately.
        if (!enabled || !player.isPlaying) {
            cancel()
            action()
            return
        }
        fade {
            // Duck from the level actually reached, which may be mid-ramp.
            ramp(from = player.volume, to = 0f, ms = SKIP_DUCK_MS)
            action()
            // The swell runs inside the generation, so a rapid second skip supersedes it
            // cleanly instead of two ramps fighting over the volume.
            ramp(from = 0f, to = 1f, ms = SKIP_SWELL_MS)
        }
    }

    /** Fades out from the current level, then runs [action]. */
    fun fadeOut(action: () -> Unit) {
        fade {
            ramp(from = player.volume, to = 0f, ms = CLOSE_MS)
            action()
        }
    }

    fun resume() {
        if (!enabled) return
        // Always swells from silence, whatever the current volume.
        fade { ramp(from = 0f, to = 1f, ms = OPEN_MS) }
    }

    private companion object {
        const val CLOSE_MS = 300L
        const val OPEN_MS = 300L
        const val SKIP_DUCK_MS = 120L
        const val SKIP_SWELL_MS = 220L
    }
}
