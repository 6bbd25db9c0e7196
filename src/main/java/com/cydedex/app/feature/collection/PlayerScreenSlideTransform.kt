package com.cydedex.app.feature.collection

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

// Moves the player content by the drag offset and shrinks it slightly with the dismiss progress.
private fun playerScreenSlideTransform(
    dismissProgress: Float,
    dragOffsetY: MutableFloatState,
): GraphicsLayerScope.() -> Unit = {
    translationY = dragOffsetY.floatValue
    val scale = 1f - dismissProgress * 0.03f
    scaleX = scale
    scaleY = scale
}
