package com.cydedex.app.core.player

import androidx.core.net.toUri
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * Streams completed downloads, derived from `DownloadRepository.observeDownloads` mapped to a
 * `remoteUrl → normalized-local-URI` map.
 */
internal class CompletedDownloadsObserver(private val controller: PlayerController) {

    /** Streams until the parent scope is cancelled. */
    suspend fun observe() {
        controller.downloadRepository.observeDownloads()
            .map { downloads ->
                downloads
                    .filter { it.status == "completed" && it.localPath.isNotBlank() }
                    .associate { download ->
                        download.remoteUrl to (runCatching { download.localPath.toUri().normalizeScheme() }
                            .getOrDefault(download.localPath.toUri())).toString()
                    }
            }
            .collectLatest { completed -> controller.completedDownloads = completed }
    }
}
