/*
 * Hides the controls after 3.5 seconds, but only while they are visible and playback is running,
 * not ended, and unlocked.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Auto-hide controls after a few seconds while playing.
suspend fun clearControlsVisibility(
    controlsVisible: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    hasEnded: MutableState<Boolean>,
    locked: MutableState<Boolean>,
): Unit = run {
    // The flags are checked only before the delay, not again after it.
    if (!controlsVisible.value || !isPlaying.value || hasEnded.value || locked.value) return@run
    delay(3500)
    controlsVisible.value = false
}
