/*
 * Streams top-bar scroll progress from the list to the callback until the coroutine is cancelled,
 * skipping repeated values.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged

internal class BlogTopBarScrollWatcher(
    private val onTopBarScrollProgressChanged: (Float) -> Unit,
    private val listState: LazyListState,
) {
    suspend fun run() {
        // classId 0 selects the 120-px branch.
        snapshotFlow { BlogScrollProgress(listState, 0).invoke() }
            .distinctUntilChanged()
            .collect { onTopBarScrollProgressChanged(it) }
    }
}
