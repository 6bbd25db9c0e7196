package com.cydedex.app.feature.explore

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Reports the top bar scroll progress each time it changes with the list's scroll position.
suspend fun exploreTopBarScrollEffect(
    listState: LazyListState,
    onTopBarScrollProgressChanged: (Float) -> Unit,
) {
    // Progress is only 0 at the very top or 1 once scrolled, and repeats are dropped, so the
    // callback fires only when that changes.
    snapshotFlow { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
        .map { scrolled -> if (scrolled) 1f else 0f }
        .distinctUntilChanged()
        .collect { onTopBarScrollProgressChanged(it) }
}
