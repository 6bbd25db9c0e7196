package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal class BlogPrefetchProbe(
    private val listState: LazyListState,
    private val state: MutableState<BlogUiState>,
) : () -> BlogPrefetchTrigger {
    override fun invoke(): BlogPrefetchTrigger {
        return BlogPrefetchTrigger(
            lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1,
            loadedCount = state.value.posts.size,
            canLoadMore = state.value.hasMore && !state.value.isLoading && !state.value.isLoadingMore,
        )
    }
}
