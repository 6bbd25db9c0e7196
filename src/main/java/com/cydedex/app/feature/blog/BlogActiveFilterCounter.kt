/*
 * Counts blog filters set away from their defaults and passes that count to the callback, reading
 * the state's current value on each run.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.State

internal class BlogActiveFilterCounter(
    private val onActiveFilterCountChanged: (Int) -> Unit,
    private val state: State<BlogUiState>,
) {
    fun run() {
        val filters = state.value.filters
        // Each of the four checks adds one, so the count runs from 0 to 4; for example, a tag plus
        // a non-Latest order gives 2.
        val count = listOf(
            filters.category.isNotBlank(),
            filters.tag.isNotBlank(),
            filters.search.isNotBlank(),
            filters.orderBy != BlogOrder.Latest,
        ).count { it }
        onActiveFilterCountChanged(count)
    }
}
