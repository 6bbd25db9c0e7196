/*
 * A composable function value that renders DownloadRow for one captured item. It passes the item's
 * selected and selectionMode flags and the five callbacks in constructor order; the Int passed to
 * invoke is never read.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.cydedex.app.core.model.DownloadItem

internal class DownloadRowLambda(
    private val item: DownloadItem,
    private val selected: Boolean,
    private val selectionMode: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onPause: () -> Unit,
    private val onResume: () -> Unit,
    private val onDelete: () -> Unit,
    // Not read; the flags passed on are constant.
    changed: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(1)

        DownloadRow(item, selected, selectionMode, onClick, onLongClick, onPause, onResume, onDelete, composer, updatedFlags)
    }
}
