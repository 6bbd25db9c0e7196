package com.cydedex.app.feature.collection

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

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
    snapshot: MutableState<PlayerSnapshot>,
    activeDownloadState: DownloadItem?,
    isOptionsVisible: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    playerController: PlayerController,
    isSleepTimerVisible: MutableState<Boolean>,
    addToPlaylistEntry: MutableState<PlayerQueueEntry?>,
    context: Context,
    onStartDownload: (PlayerQueueEntry, PlayerSnapshot) -> Unit,
    onPauseDownload: (PlayerQueueEntry) -> Unit,
    onResumeDownload: (PlayerQueueEntry) -> Unit,
) {
    // Arguments are positional, so their order must match PlayerOptionsSheet's parameters;
    // swapping two same-typed lambdas still compiles.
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
            // The options sheet closes before the sleep timer opens, so the two never show
            // together.
            isOptionsVisible.value = false
            isSleepTimerVisible.value = true
        },
        {
            // Starts, resumes or pauses the download depending on its current state.
            when {
                // Null means no download exists yet. Past this check, isPaused can be read without
                // a null test.
                activeDownloadState == null -> onStartDownload(entry, snapshot.value)
                activeDownloadState.isPaused -> onResumeDownload(entry)
                else -> onPauseDownload(entry)
            }
        },
        { openIntroScreen(context, entry, snapshot.value) },
    )
}
