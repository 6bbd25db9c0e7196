/*
 * Runs a bulk resume (action 0) or a bulk pause (any other value) over the given downloads, then
 * leaves selection mode through exitSelection.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.MutableState
import com.cydedex.app.core.model.DownloadItem

internal class BulkActionLambda(
    private val viewModel: DownloadsViewModel,
    private val items: ArrayList<DownloadItem>,
    private val selectionState: MutableState<Boolean>,
    private val selectionActive: MutableState<Boolean>,
    private val action: Int
) : Function0<Unit> {
    override operator fun invoke() {
        when (action) {
            0 -> {
                // Only items whose status is in the matching status set are sent, identified by
                // remoteUrl. If none match, an empty list is still passed and selection still
                // exits.
                val resumable = items.filter { it.status in ResumableStatuses }
                viewModel.resumeAll(resumable.map { it.remoteUrl })
                exitSelection(selectionState, selectionActive)
            }
            else -> {
                val pausable = items.filter { it.status in PausableStatuses }
                viewModel.pauseAll(pausable.map { it.remoteUrl })

                exitSelection(selectionState, selectionActive)
            }
        }
    }
}
