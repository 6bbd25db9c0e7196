package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.cydedex.app.feature.home.HomeViewModelCollector

import kotlinx.coroutines.flow.distinctUntilChanged

internal class BlogPrefetchWatcher(
    private val listState: LazyListState,
    private val state: MutableState<BlogUiState>,
    private val viewModel: BlogViewModel,
) {
    suspend fun run() {
        // Recomputed whenever the list position or the state it reads changes; equal consecutive
        // triggers are dropped before the collector.
        snapshotFlow { BlogPrefetchProbe(listState, state).invoke() }
            .distinctUntilChanged()
            .collect(HomeViewModelCollector(9, viewModel))
    }
}
