/*
 * Turns horizontal drags on the mini player into swipe-to-dismiss. Each drag delta is snapped onto
 * the shared dragOffset animatable. When the finger lifts, the offset either slides out to the
 * bar's measured width and onDismiss runs, or it springs back to zero. widthPx is read only at
 * release, so by then it must hold the bar's width.
 */
package com.cydedex.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs

/** Horizontal swipe on the bar; past [dismissThreshold] the bar slides out and [onDismiss] runs. */
internal suspend fun PointerInputScope.dragToDismiss(
    scope: CoroutineScope,
    dragOffset: Animatable<Float, AnimationVector1D>,
    dismissThreshold: Float,
    widthPx: MutableIntState,
    onDismiss: (() -> Unit)?,
) {
    // With no onDismiss no detector is installed, so the bar ignores horizontal drags entirely.
    if (onDismiss != null) {
        detectHorizontalDragGestures(
            onDragEnd = { scope.launch { settleOrDismiss(dragOffset, dismissThreshold, widthPx, onDismiss) } },
            onHorizontalDrag = { change, amount ->
                scope.launch { snapDragStep(dragOffset, amount) }
            },
        )
    }
}

private suspend fun settleOrDismiss(
    dragOffset: Animatable<Float, AnimationVector1D>,
    dismissThreshold: Float,
    widthPx: MutableIntState,
    onDismiss: () -> Unit,
) {
    // Direction follows the sign: with threshold 120 and offset -150, the bar slides to minus the
    // width. After onDismiss the offset snaps back to 0, so a reused bar reappears in place.
    if (abs(dragOffset.value) >= dismissThreshold) {
        val target = (if (dragOffset.value >= 0f) widthPx.intValue.toFloat() else -widthPx.intValue.toFloat())
        dragOffset.animateTo(target, tween(180))
        onDismiss()
        dragOffset.snapTo(0f)
    } else {
        dragOffset.animateTo(0f, spring(dampingRatio = 0.88f, stiffness = 520f))
    }
}
