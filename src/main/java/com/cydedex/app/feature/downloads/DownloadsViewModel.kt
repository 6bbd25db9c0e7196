/*
 * Exposes the repository's downloads to the UI as a StateFlow and forwards pause, resume and
 * remove requests, singly or in bulk, to the repository on viewModelScope. Creating the view model
 * also starts a background reconcile.
 */
package com.cydedex.app.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.model.DownloadItem
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DownloadsViewModel(
    val repository: DefaultDownloadRepository,
) : ViewModel() {

    init {
        // Reconcile stored downloads with the files on disk in the background.
        viewModelScope.launch { repository.reconcileDownloadedFiles() }
    }

    /**
     * Emits an empty list until the repository's first value arrives, and stops sharing 2,000 ms
     * after the last collector leaves, so a brief gap keeps the upstream running.
     */
    val downloads: StateFlow<List<DownloadItem>> = repository.observeDownloads()
        .map { items -> items.toList() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2_000),
            initialValue = emptyList(),
        )

    fun pause(remoteUrl: String) = viewModelScope.launch { repository.pause(remoteUrl) }

    fun resume(remoteUrl: String) = viewModelScope.launch { repository.resume(remoteUrl) }

    fun remove(remoteUrl: String) = viewModelScope.launch { repository.remove(remoteUrl) }

    /**
     * URLs are handled one after another in one coroutine, so an exception from any call ends the
     * loop for the rest.
     */
    fun pauseAll(remoteUrls: List<String>) = viewModelScope.launch {
        remoteUrls.forEach { repository.pause(it) }
    }

    fun resumeAll(remoteUrls: List<String>) = viewModelScope.launch {
        remoteUrls.forEach { repository.resume(it) }
    }

    fun removeAll(remoteUrls: List<String>) = viewModelScope.launch {
        remoteUrls.forEach { repository.remove(it) }
    }
}
