/*
 * Stores a Float into one MutableFloatState. classIds 0 to 2 take the incoming Float as it is, and
 * any other classId derives the value from a layout's measured width.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates

class BlogScreenLambda28(val state: MutableFloatState, val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                // The argument must be a boxed Float; a Double or an Int fails this cast.
                state.floatValue = obj as Float
                return Unit
            }
            1 -> {
                state.floatValue = obj as Float
                return Unit
            }
            2 -> {
                val value = obj as Float
                state.floatValue = value
                return Unit
            }
            else -> {
                val coordinates = obj as LayoutCoordinates
                // This is the pixel width as a Float, so 0 becomes 1.0 after the clamp and 320
                // stays 320.0.
                val width = coordinates.size.width.toFloat()
                // Never store a width below one pixel.
                state.floatValue = if (width < 1.0f) 1.0f else width
                return Unit
            }
        }
    }
}
