package com.cydedex.app.feature.collection

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.Unit
import kotlin.jvm.functions.Function1

// Graphics layer blocks that scale (or fade) a layer from an animated state value.
class PlayerScreenSyntheticLambda5 : Function1<Any?, Any?> {
    @JvmField val switching_field: Int
    @JvmField val `f$0`: State<*>?

    constructor(state: State<*>?, i: Int) {
        this.switching_field = i
        this.`f$0` = state
    }

    override fun invoke(obj: Any?): Any? {
        val unit = Unit
        // Every branch except 1 writes the same value to scaleX and scaleY, keeping the layer's
        // aspect ratio.
        when (this.switching_field) {
            0 -> {
                val graphicsLayer = obj as GraphicsLayerScope
                // `as Number` accepts a Float or any other numeric state. It throws if the state
                // is null or holds a non-number.
                val floatValue = (this.`f$0`!!.value as Number).toFloat()
                graphicsLayer.scaleX = floatValue
                graphicsLayer.scaleY = floatValue
                return unit
            }
            1 -> {
                val graphicsLayer2 = obj as GraphicsLayerScope
                val list2 = SLEEP_TIMER_MINUTE_OPTIONS
                // Fades to 34% of the state value at a fixed 1.22 scale, e.g. a value of 0.5 gives
                // alpha 0.17.
                graphicsLayer2.alpha = (this.`f$0`!!.value as Number).toFloat() * 0.34f
                graphicsLayer2.scaleX = 1.22f
                graphicsLayer2.scaleY = 1.22f
                return unit
            }
            2 -> {
                val graphicsLayer3 = obj as GraphicsLayerScope
                val list3 = SLEEP_TIMER_MINUTE_OPTIONS
                val floatValue2 = (this.`f$0`!!.value as Number).toFloat()
                graphicsLayer3.scaleX = floatValue2
                graphicsLayer3.scaleY = floatValue2
                return unit
            }
            3 -> {
                val graphicsLayer4 = obj as GraphicsLayerScope
                val list4 = SLEEP_TIMER_MINUTE_OPTIONS
                val floatValue3 = (this.`f$0`!!.value as Number).toFloat()
                graphicsLayer4.scaleX = floatValue3
                graphicsLayer4.scaleY = floatValue3
                return unit
            }
            else -> {
                val graphicsLayer5 = obj as GraphicsLayerScope
                val floatValue4 = (this.`f$0`!!.value as Number).toFloat()
                graphicsLayer5.scaleX = floatValue4
                graphicsLayer5.scaleY = floatValue4
                return unit
            }
        }
    }
}
