/*
 * Holds the back-click handler, search visibility and change flags of one ArtistsArchiveTopBar
 * call, so the bar can be run again with a given Composer. The incoming int is ignored.
 */
package com.cydedex.app.feature.artistsarchive

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class ArtistsArchiveTopBarComposable(
    private val onBackClick: () -> Unit,
    private val isSearchVisible: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        ArtistsArchiveTopBar(
            onBackClick, isSearchVisible, p1, updateChangedFlags(changed or 1)
        )
    }
}
