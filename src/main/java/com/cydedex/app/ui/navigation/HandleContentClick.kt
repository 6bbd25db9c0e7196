/*
 * Routing helpers for tapped and downloaded content. handleContentClick dispatches on the
 * lowercased content type. Collections and videos are put into their seed store under a unique
 * key, and that key travels in the route. Plain items are passed to handleContentClickAccess on
 * the caller's scope. handleAccessDecision turns an access decision into either single-item
 * playback or page-queue playback. Downloads evaluate access synchronously from the current policy
 * state and hand the start of the download to performAccessDecision as a block.
 */
package com.cydedex.app.ui.navigation

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.player.PagePlaybackQueue
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.player.toPageQueueTrack
import com.cydedex.app.core.policy.AccessAction
import com.cydedex.app.core.policy.AccessDecision
import com.cydedex.app.core.policy.evaluateAccess
import com.cydedex.app.core.policy.toAccessSubject
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.feature.collection.CollectionSeedStore
import com.cydedex.app.feature.video.VideoSeed
import com.cydedex.app.feature.video.VideoSeedStore
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens a content item wherever it is tapped: an artist opens the artist page, a genre its
 * archive, a collection (album, playlist, podcast) its collection page and a video the video
 * player; anything else is played, after the access check, with [queueContext] as its page queue.
 */
internal fun handleContentClick(
    content: ContentSummary,
    queueContext: PlaybackQueueContext? = null,
    navController: NavHostController,
    playerController: PlayerController,
    accessViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
) {
    // When the caller gives no queue, the queue is just this item under its own title. Such a
    // queue yields at most one track, so handleAccessDecision plays it as a single item.
    val queue = queueContext ?: PlaybackQueueContext(content.title, listOf(content))
    // Locale.ROOT makes the match independent of the device locale, so "Video" and "VIDEO" both
    // match "video" even under Turkish casing rules.
    when (content.type.lowercase(Locale.ROOT)) {
        "artist" -> AppNavGraphLambda19(navController, 11)(content)
        // Genres open the archive filtered by the genre, as search results do.
        "genre" -> AppNavGraphLambda19(navController, 10)(
            ArchiveSeed(content.title, if (content.id > 0) mapOf("genre_id" to content.id.toString()) else emptyMap()),
        )
        "video" -> openVideoPlayer(playerController, content, queue, navController)
        else -> if (content.isCollection) {
            // The summary travels as a seed, so the collection page can draw its hero before the
            // detail loads. The nanoTime suffix keeps each opening's key unique.
            val seedKey = "collection:${content.id}:${System.nanoTime()}"
            // The write takes the cache map's lock, as the video seed write does.
            synchronized(CollectionSeedStore.cache) {
                CollectionSeedStore.cache[seedKey] = content
            }
            // The type and the key are URI-encoded because the key contains colons. For example,
            // id 42 of type album gives collection/42?type=album&seedKey=collection%3A42%3A…
            // followed by the nanoTime value.
            navController.navigatePushed(
                "collection/${content.id}?type=${Uri.encode(content.type)}&seedKey=${Uri.encode(seedKey)}",
            )
        } else {
            // The access step runs in a coroutine on the caller's scope, so the click handler
            // returns at once.
            coroutineScope.launch {
                handleContentClickAccess(accessViewModel, content, navController, alertState, snackbarHostState, coroutineScope, queue, playerController)
            }
        }
    }
}

/** Plays [item] with the access [decision], as a page queue when [queueContext] holds other tracks. */
internal fun handleAccessDecision(
    decision: AccessDecision,
    item: ContentSummary,
    queueContext: PlaybackQueueContext,
    playerController: PlayerController,
) {
    // distinctBy keeps the first track for each id.
    val tracks = queueContext.items.asSequence().mapNotNull { it.toPageQueueTrack() }.distinctBy { it.id }.toList()
    // Track ids are strings, so the numeric content id is converted before comparing.
    val startIndex = tracks.indexOfFirst { it.id == item.id.toString() }
    // The queue's title falls back in order to the queue title, then the item's subtitle, then the
    // item's title. For example, a blank queue title and a subtitle of "Live" give "Live". If the
    // item is not among the tracks, there is no page queue.
    val pageQueue = if (startIndex >= 0) PagePlaybackQueue(queueContext.title.ifBlank { item.subtitle.ifBlank { item.title } }, tracks, startIndex) else null
    // When the content is absent from the queue or the queue has one track, playback is
    // single-item. Otherwise it is a "page_queue" collection.
    if (pageQueue == null || pageQueue.tracks.size <= 1) {
        // The preview limit and the message pass through from the decision without change.
        playerController.playContent(item, decision.previewLimitMs, decision.message)
    } else {
        // startIndex is the item's position after deduplication. For example, queue items A, B, A,
        // C give the tracks A, B, C, and tapping C starts at index 2.
        playerController.playCollection(
            title = pageQueue.title,
            tracks = pageQueue.tracks,
            startIndex = pageQueue.startIndex,
            sourceType = "page_queue",
            previewLimitMs = decision.previewLimitMs,
            previewMessage = decision.message,
        )
    }
}

/**
 * Opens the video player on [current], with the queue's other videos that have streams as the
 * player's list. Audio playback pauses first.
 */
internal fun openVideoPlayer(
    playerController: PlayerController,
    current: ContentSummary,
    queue: PlaybackQueueContext,
    navController: NavHostController,
) {
    // Audio is paused on the controller's underlying player before the video screen is pushed.
    playerController.player.pause()
    // Only videos with streams are kept. If there are none, the current item plays alone.
    val videos = queue.items.filter { it.type == "video" && it.videoStreams.isNotEmpty() }.ifEmpty { listOf(current) }
        .toMutableList()
    // When current is missing it is prepended, so initialIndex becomes 0. For example, items
    // [audio, B] with current C give [C, B].
    if (videos.none { it.id == current.id }) videos.add(0, current)
    // Once the prepend above has run, the current item is always in the list. coerceAtLeast only
    // guards against -1.
    val initialIndex = videos.indexOfFirst { it.id == current.id }.coerceAtLeast(0)
    // The nanoTime suffix keeps the key unique, so reopening the same id never overwrites a
    // pending seed.
    val seedKey = "video:${current.id}:${System.nanoTime()}"
    // Writes lock the shared cache map.
    synchronized(VideoSeedStore.cache) {
        // toList stores a snapshot of the list, so the mutable list built here is not what the
        // store holds.
        VideoSeedStore.cache[seedKey] = VideoSeed(videos.toList(), initialIndex)
    }
    // The seed key goes into the route together with the id, so the video screen is opened with
    // the exact seed written just above.
    navController.navigatePushed(Routes.videoPlayer(current.id, seedKey))
}

/**
 * Downloads a content item after the download access check, and tells the user it started.
 */
internal fun handleContentDownload(
    summary: ContentSummary,
    playerModel: NavigationPlayerViewModel,
    accessPolicyModel: AccessPolicyViewModel,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    // The decision is computed synchronously from the access state value at the time of the call.
    // Nothing waits for a refresh.
    val decision = evaluateAccess(accessPolicyModel.state.value, summary.toAccessSubject(), AccessAction.Download)
    // The download start is handed over as a block, together with the navigation, alert and
    // snackbar objects that performAccessDecision receives.
    performAccessDecision(decision, navController, alertState, snackbarHostState, scope) {
        // downloadUrl is preferred, and the stream URL is used when downloadUrl is blank.
        val url = summary.downloadUrl.ifBlank { summary.streamUrl }
        if (url.isNotBlank()) {
            playerModel.startDownload(summary, summary.subtitle, url)
        }
        showDownloadStartedNotice(summary.title, navController, snackbarHostState, scope)
    }
}
