/*
 * Turns a layout's position into one vertical coordinate, measured against the root layout, and
 * hands it to onMeasured.
 */
package com.cydedex.app.feature.blog

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

class BlogScreenLambda4(val onMeasured: (Float) -> Unit, val classId: Int) : Function1<Any?, Any?> {

    // Reports the bottom (classId 0) or top edge of the element in root coordinates.
    override fun invoke(obj: Any?): Any? {
        val coordinates = obj as LayoutCoordinates
        when (classId) {
            0 -> {
                // localBoundingBoxOf with clipBounds true clips the box to its ancestors' bounds.
                // For an element spanning y 100 to 300 in the root, the callback gets 300, or the
                // clipped edge if the element is partly hidden.
                val bottom = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).bottom
                onMeasured.invoke(bottom)
                return Unit
            }
            else -> {
                val top = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).top
                onMeasured.invoke(top)
                return Unit
            }
        }
    }
}
