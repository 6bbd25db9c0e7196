/*
 * Suspends while the Animatable moves to 1f over 650 ms with EaseOutBack easing, which overshoots
 * the target slightly before settling.
 */
package com.cydedex.app.feature.intro

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.tween

public suspend fun Animatable<kotlin.Float, AnimationVector1D>.animateLogoEntrance() {
    animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 650, easing = EaseOutBack),
    )
}
