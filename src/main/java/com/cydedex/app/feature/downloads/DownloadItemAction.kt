package com.cydedex.app.feature.downloads

import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.model.DownloadItem
import kotlinx.coroutines.launch

internal enum class DownloadItemActionKind { Pause, Resume, Remove }

/**
 * Runs the tapped action on a particular [DownloadItem] through the matching
 * [DownloadsViewModel] mutation in the view model's scope.
 */
internal class DownloadItemAction(
    private val viewModel: DownloadsViewModel,
    private val item: DownloadItem,
    private val kind: DownloadItemActionKind,
) : () -> Unit {
    /**
     * Actions are keyed by remoteUrl, the same key the selection set uses.
     */
    override fun invoke() {
        val key = item.remoteUrl
        when (kind) {
            // Each tap launches its own coroutine in viewModelScope, so it outlives this row's
            // composition but is cancelled when the view model is cleared.
            DownloadItemActionKind.Pause -> viewModel.viewModelScope.launch { viewModel.pauseDownload(key) }
            DownloadItemActionKind.Resume -> viewModel.viewModelScope.launch { viewModel.resumeDownload(key) }
            DownloadItemActionKind.Remove -> viewModel.viewModelScope.launch { viewModel.removeDownload(key) }
        }
    }
}
