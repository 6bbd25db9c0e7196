/*
 * Springs the shared vertical drag offset from its current value back to zero, writing each
 * animation frame into the state and suspending until it finishes.
 */
package com.cydedex.app.feature.collection

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring

internal suspend fun animateDragOffsetBack(dragOffsetY: androidx.compose.runtime.MutableFloatState) {
    animate(
        initialValue = dragOffsetY.floatValue,
        targetValue = 0f,
        animationSpec = spring(
            dampingRatio = 0.82f,
            stiffness = 420f,
        ),
    ) { value, _ ->
        dragOffsetY.floatValue = value
    }
}
