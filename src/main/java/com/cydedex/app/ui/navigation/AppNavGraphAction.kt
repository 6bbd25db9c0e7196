/*
 * Bundles many UI callbacks into one function object: the integer class id picks a branch in
 * invoke, and four untyped slots carry that branch's collaborators. The slots are cast back to
 * their expected types only when the callback fires, so a wrong slot type fails with a
 * ClassCastException at invocation, not at construction. Callers fill the slots for one branch and
 * pass the instance wherever a plain () -> Unit is expected.
 */
package com.cydedex.app.ui.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.player.NonTrackTypes
import com.cydedex.app.core.player.PagePlaybackQueue
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessDecision
import com.cydedex.app.feature.profile.ProfileAuthViewModel
import com.cydedex.app.feature.search.SearchViewModel
import com.cydedex.app.feature.video.VideoPlayerViewModel
import com.cydedex.app.feature.video.VideoSeed
import com.cydedex.app.feature.video.VideoSeedStore
import com.cydedex.app.ui.haptics.AppHaptics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppNavGraphAction(private val classId: Int, private val arg0: Any? = null, private val arg1: Any? = null, private val arg2: Any? = null, private val arg3: Any? = null) : () -> Unit {

    /**
     * Fixes the class id to 8 and puts the context in the first slot and haptics in the second,
     * matching the casts in branch 8.
     */
    constructor(haptics: AppHaptics, context: Context, summary: ContentSummary, function: () -> Unit) : this(8, context, haptics, summary, function)

    /**
     * Puts state in the third slot and the parameter named arg3 in the fourth, so a call (a, b, c,
     * s, 5) yields arg2 = s and arg3 = c.
     */
    constructor(arg0: Any?, arg1: Any?, arg3: Any?, state: MutableState<*>, classId: Int) : this(classId, arg0, arg1, state, arg3)

    override fun invoke() {
        when (classId) {
            0 -> {
                // A second back press within two seconds closes the activity.
                val now = System.currentTimeMillis()
                // arg2 holds the last press time in epoch milliseconds. With a stored 10,000 and
                // now 11,500, the gap is 1,500 and the activity finishes. With now 12,500, the gap
                // is 2,500, so only the new time is stored and the snackbar shows.
                if (now - (arg2 as MutableState<Long>).value <= 2_000L) {
                    (arg0 as? Activity)?.finish()
                } else {
                    arg2.value = now
                    (arg1 as CoroutineScope).launch { (arg3 as SnackbarHostState).showSnackbar("برای خروج دوباره بازگشت را بزنید.") }
                }
            }
            1 -> (arg0 as PlayerController).playContent(arg1 as ContentSummary, arg2 as Long?, arg3 as String?)
            2 -> {
                val currentTrack = arg3 as CollectionTrack
                // An id absent from the list gives -1, which the takeIf turns into start index 0.
                val startIndex = (arg0 as List<CollectionTrack>).indexOfFirst { it.id == currentTrack.id }
                (arg1 as (CollectionDetail, CollectionTrack?, Int?) -> Unit).invoke(arg2 as CollectionDetail, currentTrack, startIndex.takeIf { it >= 0 } ?: 0)
            }
            3 -> {
                (arg0 as (CollectionDetail, ArrayList<*>) -> Unit).invoke(arg1 as CollectionDetail, arg3 as ArrayList<*>)
                (arg2 as MutableState<Boolean>).value = false
            }
            4 -> (arg0 as (ContentSummary, PlaybackQueueContext?) -> Unit).invoke(arg1 as ContentSummary, PlaybackQueueContext(arg2 as String, arg3 as List<ContentSummary>))
            5 -> {
                (arg0 as SoftwareKeyboardController?)?.hide()
                // Both fields are trimmed before checking and login, so "  ab " counts as two
                // characters and fails the minimum of three, and a password of only spaces counts
                // as empty.
                val name = (arg2 as MutableState<String>).value.trim()
                val password = (arg3 as MutableState<String>).value.trim()
                val model = arg1 as ProfileAuthViewModel
                if (name.length < 3) model.emitError("نام کاربری، ایمیل یا شماره موبایل را درست وارد کنید.")
                else if (password.isEmpty()) model.emitError("رمز عبور را وارد کنید.")
                else model.launchAuth { it.login(name, password) }
            }
            6 -> {
                (arg2 as MutableState<String>).value = "all"
                (arg0 as FocusManager).clearFocus(force = true)
                (arg1 as SoftwareKeyboardController?)?.hide()
                val model = arg3 as SearchViewModel
                // The query comes from the view model's current state, submitted after the filter
                // is reset to "all".
                model.submit(model._uiState.value.query)
            }
            7 -> {
                (arg0 as ExoPlayer).seekTo(0L)
                (arg3 as MutableLongState).longValue = 0L
                (arg1 as ContentSummary).id.takeIf { it > 0 }?.let { id ->
                    val model = arg2 as VideoPlayerViewModel
                    model.viewModelScope.launch { model.clearResume(id) }
                }
            }
            8 -> {
                val haptics = arg1 as AppHaptics
                haptics.tap()
                val summary = arg2 as ContentSummary
                // A blank subtitle falls back to the owner name; the trailing callback runs after
                // the share.
                shareContentLink((arg0 as android.content.Context), summary.title, summary.subtitle.ifBlank { summary.ownerName }, summary.id, "اشتراک‌گذاری")
                (arg3 as () -> Unit).invoke()
            }
            9 -> (arg0 as PlayerController).playCollection(
                title = (arg1 as CollectionDetail).title,
                tracks = listOf(arg2 as CollectionTrack),
                startIndex = 0,
                sourceType = (arg1 as CollectionDetail).type,
                previewLimitMs = (arg3 as AccessDecision).previewLimitMs,
                guardMessage = (arg3 as AccessDecision).message,
                detail = arg1 as CollectionDetail
            )
            10 -> {
                val currentPlayer = arg0 as PlayerController
                val current = arg1 as ContentSummary
                val queue = arg2 as PlaybackQueueContext
                val nav = arg3 as NavHostController
                currentPlayer.player.pause()
                // Only video items with at least one stream are kept, and if none qualify the list
                // is just the current item. Example: items [A video with streams, B audio, C video
                // without streams] with current D give [A], then D is prepended to make [D, A] and
                // the initial index is 0.
                val videos = queue.items.filter { it.type == "video" && it.videoStreams.isNotEmpty() }.ifEmpty { listOf(current) }
                        .toMutableList()
                if (videos.none { it.id == current.id }) videos.add(0, current)
                val initialIndex = videos.indexOfFirst { it.id == current.id }.coerceAtLeast(0)
                // nanoTime keeps keys distinct when the same id is opened repeatedly.
                val seedKey = "video:${current.id}:${System.nanoTime()}"
                // The seed is stored under the lock before navigation hands its key to the player
                // route.
                synchronized(VideoSeedStore.cache) {
                    VideoSeedStore.cache[seedKey] = VideoSeed(initialIndex, videos.toList())
                }
                nav.navigatePushed(Routes.videoPlayer(current.id, seedKey))
            }
            else -> {
                val content = arg0 as ContentSummary
                val queue = arg1 as PlaybackQueueContext
                // Items that cannot become player tracks are dropped, and repeated ids keep their
                // first occurrence, so indexes refer to the deduplicated list.
                val tracks = queue.items.asSequence().mapNotNull { it.toPlayerTrackOrNull(NonTrackTypes) }.distinctBy { it.id }.toList()
                val startIndex = tracks.indexOfFirst { it.id == content.id.toString() }
                // The title falls back from the queue title to the content subtitle, then to its
                // title. No queue is built when the content is not among the tracks.
                val pageQueue = if (startIndex >= 0) PagePlaybackQueue(startIndex, queue.title.ifBlank { content.subtitle.ifBlank { content.title } }, tracks) else null
                val currentPlayer = arg2 as PlayerController
                val guard = arg3 as AccessDecision
                val currentTracks = pageQueue?.tracks
                // A missing queue, or one with a single track, plays the content alone. For
                // example, three tracks with the content second start the collection at index 1
                // under source type page_queue.
                if (pageQueue == null || currentTracks == null || currentTracks.size <= 1) currentPlayer.playContent(content, guard.previewLimitMs, guard.message)
                else currentPlayer.playCollection(
                    title = pageQueue.title,
                    tracks = currentTracks,
                    startIndex = pageQueue.startIndex,
                    sourceType = "page_queue",
                    previewLimitMs = guard.previewLimitMs,
                    guardMessage = guard.message
                )
            }
        }
    }
}
