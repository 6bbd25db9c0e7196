/*
 * Waits 650 ms, then resets a nonzero seek direction to 0; a direction of 0 returns at once.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Reset seek feedback flash after animation.
suspend fun clearSeekFeedback(seekFeedbackDir: MutableIntState) = run {
    if (seekFeedbackDir.intValue != 0) {
        delay(650)
        seekFeedbackDir.intValue = 0
    }
}
