package com.cydedex.app.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/** Kind 0 stores the width of a measured size; any other kind stores the given int. */
internal class MiniPlayerBarLambda0(
    private val state: MutableIntState,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(size: Any?) {
        when (kind) {
    // Kind 0 keeps only the width of the IntSize. Any other kind expects an Int, and another type
    // fails the cast.
    0 -> state.intValue = (size as IntSize).width
    else -> state.intValue = size as Int
}
    }
}
