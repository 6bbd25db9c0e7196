/*
 * Graphics layer blocks driven by one animated State, which is read each time the block runs so
 * the layer follows the current value. Every variant except 1 applies that value as a uniform
 * scale on both axes, while variant 1 fades the layer instead.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.Unit
import kotlin.jvm.functions.Function1

// Graphics layer blocks that scale (or fade) a layer from an animated state value.
class PlayerScreenSyntheticLambda5 : Function1<Any?, Any?> {
    @JvmField val variant: Int
    @JvmField val animatedValue: State<*>?

    constructor(animatedValue: State<*>?, variant: Int) {
        this.variant = variant
        this.animatedValue = animatedValue
    }

    override fun invoke(obj: Any?): Any? {
        when (this.variant) {
            0 -> {
                val graphicsLayer = obj as GraphicsLayerScope
                // The state must be non-null and hold a Number, or this throws
                // NullPointerException or ClassCastException. The same holds in every branch.
                val floatValue = (this.animatedValue!!.value as Number).toFloat()
                graphicsLayer.scaleX = floatValue
                graphicsLayer.scaleY = floatValue
                return Unit
            }
            1 -> {
                val graphicsLayer2 = obj as GraphicsLayerScope
                // Alpha is the state value times 0.34, so 1.0 gives 0.34 and 0.5 gives 0.17. The
                // scale stays fixed at 1.22 whatever the state holds.
                graphicsLayer2.alpha = (this.animatedValue!!.value as Number).toFloat() * 0.34f
                graphicsLayer2.scaleX = 1.22f
                graphicsLayer2.scaleY = 1.22f
                return Unit
            }
            2 -> {
                val graphicsLayer3 = obj as GraphicsLayerScope
                val floatValue2 = (this.animatedValue!!.value as Number).toFloat()
                graphicsLayer3.scaleX = floatValue2
                graphicsLayer3.scaleY = floatValue2
                return Unit
            }
            3 -> {
                val graphicsLayer4 = obj as GraphicsLayerScope
                val floatValue3 = (this.animatedValue!!.value as Number).toFloat()
                graphicsLayer4.scaleX = floatValue3
                graphicsLayer4.scaleY = floatValue3
                return Unit
            }
            else -> {
                val graphicsLayer5 = obj as GraphicsLayerScope
                val floatValue4 = (this.animatedValue!!.value as Number).toFloat()
                graphicsLayer5.scaleX = floatValue4
                graphicsLayer5.scaleY = floatValue4
                return Unit
            }
        }
    }
}
