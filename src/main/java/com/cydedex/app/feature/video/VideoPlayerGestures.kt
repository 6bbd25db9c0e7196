/*
 * Turns vertical drags on the player into brightness and volume changes. The side where a drag
 * starts picks the target. The drag distance, as a share of the view height, adjusts a 0..1 level
 * held in the caller's state. That level is applied to the window or to the music stream, and
 * adjustHud is set so a HUD can show it. When locked is true, the function returns before any
 * gesture detection starts.
 */
package com.cydedex.app.feature.video

import android.app.Activity
import android.media.AudioManager

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.handleVideoGestures(
    locked: Boolean,
    activity: Activity?,
    audioManager: AudioManager?,
    maxVolume: Int,
    brightness: MutableFloatState,
    adjustHud: MutableState<AdjustHud?>,
    volume: MutableFloatState,
) {
    if (locked) return
    // A drag on the left half changes brightness, on the right half the volume.
    var leftSide = true
    // Dragging up gives a positive delta: with a view height of 1000 px, a drag of -100 px adds
    // 0.1 to the level.
    detectVerticalDragGestures(
        onDragStart = { offset -> leftSide = offset.x < size.width / 2f },
        onVerticalDrag = { change, dragAmount ->
            change.consume()
            val delta = -dragAmount / size.height
            if (leftSide) {
                val a = activity
                if (a != null) {
                    // Brightness is floored at 0.02 and written to this activity's window
                    // attributes. The attributes are reassigned so the window applies the change.
                    val newValue = (brightness.floatValue + delta).coerceIn(0.02f, 1f)
                    brightness.floatValue = newValue
                    val wnd = a.window
                    val lp = wnd.attributes
                    lp.screenBrightness = newValue
                    wnd.attributes = lp
                    adjustHud.value = AdjustHud(HudKind.Brightness, newValue)
                }
            } else if (audioManager != null && maxVolume > 0) {
                // The volume branch is skipped when there is no AudioManager or maxVolume is 0.
                val newValue = (volume.floatValue + delta).coerceIn(0f, 1f)
                volume.floatValue = newValue
                // The fraction maps to a stream step by truncation: 0.5 with maxVolume 15 gives
                // step 7.
                val target = (newValue * maxVolume).toInt().coerceIn(0, maxVolume)
                // Flags 0 show no system volume UI; the HUD stands in for it.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0)
                adjustHud.value = AdjustHud(HudKind.Volume, newValue)
            }
        },
    )
}
