/*
 * Moves the drag offset by one drag delta at once, with no animation, so deltas accumulate over a
 * gesture.
 */
package com.cydedex.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun snapDragStep(dragOffset: Animatable<Float, AnimationVector1D>, dragAmount: Float) {
    dragOffset.snapTo(dragOffset.value + dragAmount)
}
