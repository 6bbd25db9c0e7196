/*
 * Applies a queue row's animated scale and alpha and its horizontal swipe offset to a graphics
 * layer on each call. The vertical drag offset applies only when isDragged is true; otherwise
 * translationY is reset to 0.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class QueueRowGraphicsLayer(
    private val isDragged: Boolean,
    private val scale: State<Float>,
    private val rowAlpha: State<Float>,
    private val dragX: MutableFloatState,
    private val dragOffsetY: MutableFloatState,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = scale.value
        layer.scaleY = scale.value
        layer.alpha = rowAlpha.value
        layer.translationX = dragX.floatValue
        layer.translationY = if (isDragged) dragOffsetY.floatValue else 0f
    }
}
