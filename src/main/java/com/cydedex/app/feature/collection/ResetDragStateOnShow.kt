/*
 * When shown, zeroes the drag offset and clears the dismissing flag so the player reopens at rest.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.MutableState

internal fun resetDragStateOnShow(
    visible: Boolean,
    dragOffsetY: androidx.compose.runtime.MutableFloatState,
    isDragDismissing: MutableState<Boolean>,
) {
    if (visible) {
        dragOffsetY.floatValue = 0f
        isDragDismissing.value = false
    }
}
