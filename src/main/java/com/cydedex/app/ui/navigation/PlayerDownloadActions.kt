/*
 * Connects the player's and the collection's download buttons to the navigation player view model.
 * Where a URL is needed, downloadUrl is preferred and streamUrl is the fallback. The player button
 * then pauses, resumes or starts according to the current download status, while the two start
 * functions enqueue through the view model and always show the download-started notice.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import kotlinx.coroutines.CoroutineScope

/**
 * The player's download button for [entry]. "failed" and "paused" downloads resume, "downloading"
 * and "queued" ones pause, a "completed" one does nothing; with no download (or any other status)
 * a new one starts, tagged with the snapshot's source title. Nothing happens without a URL.
 */
internal fun handlePlayerDownloadAction(
    entry: PlayerQueueEntry,
    item: DownloadItem?,
    onPauseDownload: (String) -> Unit,
    onResumeDownload: (String) -> Unit,
    onStartDownload: (PlayerQueueEntry, String) -> Unit,
    snapshotState: State<PlayerSnapshot>,
) {
    // A blank download URL falls back to the stream URL.
    val downloadUrl = entry.downloadUrl.ifBlank { entry.streamUrl }
    // For example, when downloadUrl and streamUrl are both empty, no callback runs, whatever the
    // item's status.
    if (downloadUrl.isBlank()) return
    // A null item has a null status and falls to the else branch, as does any status string not
    // listed. Pause and resume receive only the URL, while start receives the whole entry and the
    // source title of the current snapshot.
    when (item?.status) {
        "completed" -> return
        "failed", "paused" -> onResumeDownload(downloadUrl)
        "downloading", "queued" -> onPauseDownload(downloadUrl)
        else -> onStartDownload(entry, snapshotState.value.sourceTitle)
    }
}

/**
 * Enqueues the download of a queue entry and shows the notice. If both URLs are blank nothing is
 * enqueued, but the notice is still shown.
 */
internal fun startEntryDownload(
    model: NavigationPlayerViewModel,
    entry: PlayerQueueEntry,
    albumTitle: String,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    // This is the same fallback as in handlePlayerDownloadAction, written as an if.
    val url = if (entry.downloadUrl.isBlank()) entry.streamUrl else entry.downloadUrl
    if (url.isNotBlank()) {
        model.startDownload(entry, albumTitle, url)
    }
    showDownloadStartedNotice(entry.title, navController, snackbarHostState, scope)
}

/** Enqueues the download of a collection track under the collection's title and shows the notice. */
internal fun startTrackDownload(
    model: NavigationPlayerViewModel,
    track: CollectionTrack,
    detail: CollectionDetail,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    // Unlike the entry variant, no URL is chosen here: the track itself is handed over, with the
    // collection title as its album title.
    model.startDownload(track, detail.title)
    showDownloadStartedNotice(track.title, navController, snackbarHostState, scope)
}
