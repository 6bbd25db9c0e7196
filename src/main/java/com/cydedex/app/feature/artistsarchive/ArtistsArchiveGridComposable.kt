/*
 * Holds the arguments of one ArtistsArchiveGrid call, so the grid can be run again later with a
 * given Composer.
 */
package com.cydedex.app.feature.artistsarchive

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class ArtistsArchiveGridComposable(
    private val list: List<Any?>,
    private val state: LazyGridState,
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val onItemClick: (Any) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The incoming int is ignored. The stored flags, with their lowest bit set, are passed on
        // instead.
        ArtistsArchiveGrid(
            list, state, isLoading, isLoadingMore, onItemClick, p1, updateChangedFlags(changed or 1)
        )
    }
}
