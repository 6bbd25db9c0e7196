/*
 * Springs dragX from its current value to target with damping 1, so it does not overshoot. Only
 * after the animation ends does it remove the item at latestIndex plus indexOffset. The index is
 * read at that point, so a row that moved in the meantime is removed at its current position.
 */
package com.cydedex.app.feature.collection

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

internal suspend fun queueRowRemoveAnimation(
    target: Float,
    onRemove: (Int) -> Unit,
    indexOffset: Int,
    dragX: MutableFloatState,
    latestIndex: State<Int>,
) {
    animate(
        initialValue = dragX.floatValue,
        targetValue = target,
        animationSpec = spring(dampingRatio = 1f, stiffness = 900f),
    ) { value, _ ->
        dragX.floatValue = value
    }
    onRemove(latestIndex.value + indexOffset)
}
