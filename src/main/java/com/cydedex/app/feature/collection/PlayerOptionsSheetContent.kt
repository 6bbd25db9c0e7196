/*
 * Fills the player options sheet by binding each of its actions to shared state or to the player
 * controller. Closing clears the options flag. The like and follow toggles launch on the given
 * coroutine scope. Add-to-playlist stores the entry in addToPlaylistEntry. The sleep timer action
 * swaps one sheet flag for the other. The download and share actions read the latest snapshot only
 * when they are tapped.
 */
package com.cydedex.app.feature.collection

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Composable content for the player options bottom sheet.
 */
@Composable
internal fun ColumnScope.PlayerOptionsSheetContent(
    entry: PlayerQueueEntry,
    snapshot: State<PlayerSnapshot>,
    activeDownloadState: DownloadItem?,
    isOptionsVisible: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    playerController: PlayerController,
    isSleepTimerVisible: MutableState<Boolean>,
    addToPlaylistEntry: MutableState<PlayerQueueEntry?>,
    context: Context,
    onStartDownload: (PlayerQueueEntry, String) -> Unit,
    onPauseDownload: (PlayerQueueEntry) -> Unit,
    onResumeDownload: (PlayerQueueEntry) -> Unit,
) {
    // The liked, followed and has-artist flags are read from snapshot.value during composition, so
    // a snapshot change recomposes the sheet with fresh values.
    PlayerOptionsSheet(
        entry,
        snapshot.value.isLiked,
        snapshot.value.isArtistFollowed,
        snapshot.value.currentArtistId != null,
        activeDownloadState,
        { isOptionsVisible.value = false },
        { coroutineScope.launch { toggleLikeCurrent(playerController) } },
        { coroutineScope.launch { toggleArtistFollowCurrent(playerController) } },
        { addToPlaylistEntry.value = entry },
        {
            // Closes the options sheet before raising the sleep timer flag, so this action never
            // leaves both sheets requested.
            isOptionsVisible.value = false
            isSleepTimerVisible.value = true
        },
        {
            // Starts, resumes or pauses the download depending on its current state.
            when {
                // With no download yet, one starts, tagged with the snapshot's source title. A
                // paused or failed item resumes. Any other status pauses.
                activeDownloadState == null -> onStartDownload(entry, snapshot.value.sourceTitle)
                activeDownloadState.status == "paused" || activeDownloadState.status == "failed" -> onResumeDownload(entry)
                else -> onPauseDownload(entry)
            }
        },
        {
            // A blank title falls back to a fixed string, and the last argument is a fixed label
            // passed to shareContentLink.
            shareContentLink(
                context,
                snapshot.value.title.ifBlank { "\u06af\u0648\u0634\u0647" },
                snapshot.value.subtitle,
                entry.sourcePostId,
                "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u0622\u0647\u0646\u06af",
            )
        },
    )
}
