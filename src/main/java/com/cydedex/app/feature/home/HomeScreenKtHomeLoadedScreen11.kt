/*
 * Watches the list scroll and reports a top-bar progress from 0 to 1, sending each value only when
 * it changes.
 */
package com.cydedex.app.feature.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class HomeScreenKtHomeLoadedScreen11(
    val onTopBarScrollProgressChanged: (Float) -> Unit,
    val listState: LazyListState,
) : suspend () -> Unit {
    override suspend fun invoke(): Unit =
        snapshotFlow {
            // Past the first item the value is 1. On item 0 a 90px offset gives 0.5, and 180px or
            // more gives 1.
            if (listState.firstVisibleItemIndex > 0) 1f else (listState.firstVisibleItemScrollOffset / 180f).coerceIn(0f, 1f)
        }.distinctUntilChanged().collect { progress -> onTopBarScrollProgressChanged(progress) }
}
