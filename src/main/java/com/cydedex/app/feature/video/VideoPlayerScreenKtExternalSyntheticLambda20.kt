/*
 * Turns a fraction along a track into a clamped horizontal offset for a label, returned as an
 * IntOffset whose y is always 0.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class VideoPlayerScreenKtExternalSyntheticLambda20(
    @JvmField val fraction: Float,
    @JvmField val labelWidth: Float,
    @JvmField val trackWidth: MutableFloatState
) : Function1<Any?, Any?> {

    // Centres the label on the current position while keeping it inside the track.
    override fun invoke(density: Any?): Any? {
        // trackWidth is read on each call, so the latest stored width is used. Example: width 300
        // and fraction 0.5 give a center of 150.
        val center = trackWidth.floatValue * fraction
        val maxOffset = trackWidth.floatValue - labelWidth
        // With label 40 that gives 150 - 20 = 130; fraction 1.0 gives 280, clamped to 260. A label
        // wider than the track makes maxOffset negative, so the upper bound drops to 0, since
        // coerceIn throws when the maximum is below the minimum.
        val packed = IntOffset(
            (center - labelWidth / 2.0f).coerceIn(0.0f, if (maxOffset < 0.0f) 0.0f else maxOffset).roundToInt(),
            0
        )
        return packed
    }
}
