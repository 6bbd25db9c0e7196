package com.cydedex.app.feature.explore

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow

/**
 * Asks the view model for the next page as the user nears the bottom of the
 * grid. The last visible item is compared against `listSize - prefetchDistance`.
 */
internal suspend fun observeGridScroll(
    gridState: LazyGridState,
    state: PublicPlaylistsUiState,
    vm: PublicPlaylistsViewModel
) {
    snapshotFlow {
        val layout = gridState.layoutInfo
        val last = layout.visibleItemsInfo.lastOrNull()?.index ?: 0
        // With 40 items, the next page is requested once index 34 is visible. An empty grid falls
        // back to index 0, so it counts as near the end.
        last >= layout.totalItemsCount - 6 && state.hasNextPage && !state.isLoadingMore
    }.collect { nearEnd ->
        if (nearEnd) {
            // snapshotFlow emits only when the flag changes, so this runs once per entry into the
            // near-end zone.
            vm.loadNextPage()
        }
    }
}
