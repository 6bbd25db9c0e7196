package com.cydedex.app.core.player

import androidx.core.net.toUri
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * Streams completed downloads, derived from `DownloadRepository.observeDownloads` mapped to a
 * `trackId → normalized-local-URI` map.
 */
internal class CompletedDownloadsObserver(private val controller: PlayerController) {

    /** Streams until the parent scope is cancelled. */
    suspend fun observe() {
        controller.downloadRepository.observeDownloads()
            .map { downloads ->
                downloads
                    .filter { it.state == "COMPLETE" && it.localUri.isNotBlank() }
                    .associate { download ->
                        download.trackId.lowercase() to (runCatching { download.localUri.toUri().normalizeScheme() }
                            .getOrDefault(download.localUri.toUri()))
                    }
            }
            .collectLatest { completed -> controller.completedDownloads = completed }
    }
}
