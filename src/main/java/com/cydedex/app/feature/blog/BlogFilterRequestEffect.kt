/*
 * Opens the filter sheet when a positive request key arrives, then reports the request consumed; a
 * key of zero or below does nothing.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.MutableState

internal class BlogFilterRequestEffect(
    private val filterRequestKey: Int,
    private val onFilterRequestConsumed: () -> Unit,
    private val showFilterSheet: MutableState<Boolean>,
) {
    fun run() {
        if (filterRequestKey > 0) {
            showFilterSheet.value = true
            onFilterRequestConsumed()
        }
    }
}
