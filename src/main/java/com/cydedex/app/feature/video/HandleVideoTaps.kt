/*
 * Turns taps on the video into actions: a double tap skips back or forward unless locked, and a
 * single tap toggles the controls.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// Double tap seeks, single tap toggles the controls.
suspend fun PointerInputScope.handleVideoTaps(
    skip: (Int) -> Unit,
    locked: MutableState<Boolean>,
    seekFeedbackDir: MutableIntState,
    seekFeedbackNonce: MutableIntState,
    controlsVisible: MutableState<Boolean>,
    interactionNonce: MutableIntState,
) = run {
    detectTapGestures(
        onDoubleTap = { offset: Offset ->
            if (!locked.value) {
                // Left half seeks back, right half seeks forward.
                val dir = if (offset.x < size.width / 2f) -1 else 1
                // On a 1000-pixel-wide area, a tap at x=400 gives dir -1, and x=500 gives 1,
                // because the exact centre counts as the right half.
                skip(dir)
                seekFeedbackDir.intValue = dir
                // Bumping the nonce changes state even when two seeks in a row go the same way.
                seekFeedbackNonce.intValue++
            }
        },
        onTap = {
            controlsVisible.value = !controlsVisible.value
            interactionNonce.intValue++
        },
    )
}
