/*
 * Backs the folders list by sharing the repository's folders and a count of queued or downloading
 * tracks as StateFlows, each with a five-second WhileSubscribed window. It launches a reconcile of
 * the downloaded files once, when it is created. Creating and deleting a folder run in
 * viewModelScope and hand the repository's result to a callback.
 */
package com.cydedex.app.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DownloadedFoldersViewModel(
    val repository: DefaultDownloadRepository,
) : ViewModel() {
    init {
        viewModelScope.launch { repository.reconcileDownloadedFiles() }
    }

    val folders = repository.observeDownloadFolders()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val activeDownloadCount = repository.observeDownloads()
        .map { tracks ->
            tracks.count {
                // Only "queued" and "downloading" count; all other states are excluded.
                it.status == "queued" ||
                    it.status == "downloading"
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    /**
     * onDone gets the nullable String that createFolder returns, while deleteFolder's onDone
     * defaults to a no-op so callers can ignore its Boolean.
     */
    fun createFolder(name: String, onDone: (String?) -> Unit) {
        viewModelScope.launch { onDone(repository.createFolder(name)) }
    }

    fun deleteFolder(name: String, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch { onDone(repository.deleteFolder(name)) }
    }
}
