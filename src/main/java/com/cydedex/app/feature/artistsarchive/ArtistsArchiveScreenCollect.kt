package com.cydedex.app.feature.artistsarchive

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow

internal suspend fun collectArtistsArchiveState(
    gridState: LazyGridState,
    state: ArtistsArchiveUiState,
    viewModel: ArtistsArchiveViewModel,
) {
    // Emits only when the flag changes, so loadNextPage runs once per arrival at the end. With 20
    // items, index 19 or the loader at 20 triggers it.
    snapshotFlow {
        val lastVisibleIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        lastVisibleIndex != null && lastVisibleIndex >= state.items.lastIndex
    }.collect { reachedEnd ->
        if (reachedEnd) viewModel.loadNextPage()
    }
}
