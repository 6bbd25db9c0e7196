/*
 * Exposes one download folder's tracks to a screen, taking the folder name from the saved
 * navigation state under the key "folderName". When created, it launches a reconcile of the
 * downloaded files with the repository, while the track and folder lists are repository flows
 * shared as StateFlows. The redownload, move and remove actions each launch one repository call in
 * viewModelScope, and only move reports its result back, through a callback.
 */
package com.cydedex.app.feature.downloads

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.downloader.normalizeFolderName
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DownloadedFolderViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: DefaultDownloadRepository,
) : ViewModel() {

    /**
     * A missing "folderName" entry is turned into an empty string before it is normalized.
     */
    val folderName = normalizeFolderName(savedStateHandle.get<String>("folderName").orEmpty())

    init {
        viewModelScope.launch { repository.reconcileDownloadedFiles() }
    }

    // Completed tracks that still have a local file, plus missing ones, in this folder, newest update first.
    val tracks = repository.observeDownloads()
        .map { items ->
            items.filter {
                // Each item's stored folder name is compared unchanged, so it only matches if it
                // is already in the normalized form.
                it.folderName == normalizeFolderName(folderName) &&
                    ((it.status == "completed" && it.localPath.isNotBlank()) || it.status == "missing")
            }.sortedByDescending { it.updatedAt }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * WhileSubscribed(5_000) keeps the repository collection alive for five seconds after the last
     * collector leaves, and emptyList is exposed until the first emission.
     */
    val folders = repository.observeDownloadFolders()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun redownload(remoteUrl: String) {
        viewModelScope.launch { repository.redownload(remoteUrl) }
    }

    fun move(
        remoteUrl: String,
        targetFolder: String,
        onDone: (Boolean) -> Unit,
    ) {
        // onDone receives the Boolean from moveToFolder inside the launched coroutine.
        viewModelScope.launch { onDone(repository.moveToFolder(remoteUrl, targetFolder)) }
    }

    fun remove(remoteUrl: String) {
        viewModelScope.launch { repository.remove(remoteUrl) }
    }
}
