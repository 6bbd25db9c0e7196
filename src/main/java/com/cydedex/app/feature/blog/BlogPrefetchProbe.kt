/*
 * Captures the values that decide whether to load the next page: the last visible list index, the
 * loaded post count, and whether another load is allowed.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal class BlogPrefetchProbe(
    private val listState: LazyListState,
    private val state: State<BlogUiState>,
) : () -> BlogPrefetchTrigger {
    override fun invoke(): BlogPrefetchTrigger {
        return BlogPrefetchTrigger(
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1,
            state.value.posts.size,
            state.value.hasMore && !state.value.isLoading && !state.value.isLoadingMore,
        )
    }
}
