package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged

internal class BlogPrefetchWatcher(
    private val listState: LazyListState,
    private val state: State<BlogUiState>,
    private val viewModel: BlogViewModel,
) {
    suspend fun run() {
        // Recomputed whenever the list position or the state it reads changes; equal consecutive
        // triggers are dropped before the collector.
        snapshotFlow { BlogPrefetchProbe(listState, state).invoke() }
            .distinctUntilChanged()
            .collect { trigger ->
                // The next page is asked for once the last visible item is within 4 of the last
                // loaded post, the margin of the app's other paged lists.
                if (trigger.canLoadMore && trigger.lastVisibleIndex >= trigger.loadedPosts - 1 - 4) viewModel.loadMore()
            }
    }
}
