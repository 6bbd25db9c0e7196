/*
 * A composable function value that renders DownloadsSelectionBar with the captured selection
 * count, the three all-resumable, all-pausable and all-deletable flags, and the five callbacks, in
 * constructor order.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class DownloadsSelectionBarLambda(
    private val count: Int,
    private val allResumable: Boolean,
    private val allPausable: Boolean,
    private val allDeletable: Boolean,
    private val onClose: () -> Unit,
    private val onSelectAll: () -> Unit,
    private val onResume: () -> Unit,
    private val onPause: () -> Unit,
    private val onDelete: () -> Unit,
    // Not read; the flags passed on are constant.
    changed: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The flags passed on come from a fixed bit pattern; neither the incoming changed value
        // nor the constructor's is used.
        val updatedFlags = updateChangedFlags(0b0110000000000001)

        DownloadsSelectionBar(count, allResumable, allPausable, allDeletable, onClose, onSelectAll, onResume, onPause, onDelete, composer, updatedFlags)
    }
}
