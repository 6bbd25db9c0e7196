package com.cydedex.app.ui.navigation

import androidx.compose.runtime.MutableIntState

/**
 * Each bump yields a new value, so observers react even when repeated.
 */
internal class FilterCounterLambda(
    val state: MutableIntState,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // 0 bumps the counter, anything else resets it.
        if (mode == 0) state.intValue = state.intValue + 1 else state.intValue = 0
    }
}
