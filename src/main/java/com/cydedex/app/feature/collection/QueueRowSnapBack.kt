/*
 * Springs a row's horizontal drag offset back to zero from wherever it was released. Damping 0.86
 * lets it overshoot slightly before it settles.
 */
package com.cydedex.app.feature.collection

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState

internal suspend fun queueRowSnapBack(dragX: MutableFloatState) {
    animate(
        initialValue = dragX.floatValue,
        targetValue = 0f,
        animationSpec = spring(dampingRatio = 0.86f, stiffness = 700f),
    ) { value, _ ->
        dragX.floatValue = value
    }
}
