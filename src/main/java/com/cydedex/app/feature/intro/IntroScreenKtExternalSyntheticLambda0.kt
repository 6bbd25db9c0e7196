/*
 * Packs many screen actions into one no-argument callable: three untyped slots hold captured
 * values, and classId picks which action invoke runs, casting each slot to the type that action
 * needs. Values must sit in the slot order the chosen case expects, or the casts fail when invoke
 * runs. The actions cover update prompts, search, collection playback, sharing, download, folder
 * and playlist deletion, OTP login and ExoPlayer control. Several write back into Compose
 * MutableState so the screen recomposes, and invoke returns Unit in every case.
 */
package com.cydedex.app.feature.intro

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import coil.util._Bitmaps
import com.cydedex.app.core.model.AppUpdateInfo
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadFolder
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.model.VideoStreamOption
import com.cydedex.app.feature.downloads.DownloadedFolderViewModel
import com.cydedex.app.feature.downloads.DownloadedFoldersViewModel
import com.cydedex.app.feature.downloads.DownloadsScreenKt
import com.cydedex.app.feature.downloads.DownloadsViewModel
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.profile.ProfileAuthViewModel
import com.cydedex.app.feature.video.VideoPlayerScreenKtExternalSyntheticLambda8
import com.cydedex.app.feature.video.VideoPlayerViewModel

// Synthetic lambda class for closure implementation detail.
public class IntroScreenKtExternalSyntheticLambda0(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Int,
) : () -> Any? {

    /**
     * Takes the Context first but stores it in the second slot, which is where cases such as 0 and
     * 3 read it as Context.
     */
    constructor(context: Context, first: Any?, state: MutableState<*>, classId: Int) :
        this(first, context, state, classId)

    /**
     * Fixes classId to 12, with the Context in the second slot and the stream option in the third,
     * matching how case 12 reads them.
     */
    constructor(model: VideoPlayerViewModel, option: VideoStreamOption, context: Context) :
        this(model, context, option, 12)

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val context = second as Context
                val info = third as AppUpdateInfo
                // runCatching discards any failure from startActivity, such as a link that no
                // installed app can open, so the dismissal below still runs.
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.link)))
                }
                val uiState = (first as IntroViewModel)._uiState
                val value = uiState.value
                val updateInfo = value.updateInfo
                // A forced update keeps the prompt. With forceUpdate = true the state is left
                // untouched, while with false the state is copied with updateInfo = null.
                if (updateInfo != null && !updateInfo.forceUpdate) {
                    uiState.value = value.copy(updateInfo = null)
                }
            }
            1 -> {
                (first as FocusManager).clearFocus()
                val query = (third as MutableState<String>).value
                (second as (String) -> Unit)(query)
            }
            // The start index 0 and the trailing true are fixed here rather than captured.
            2 -> {
                (first as (CollectionDetail, List<PlayerQueueEntry>, Int, Boolean) -> Unit)(
                    second as CollectionDetail,
                    third as List<PlayerQueueEntry>,
                    0,
                    true,
                )
            }
            3 -> {
                val snapshot = (third as MutableState<PlayerSnapshot>).value
                val title = snapshot.title
                // A blank title such as "  " falls back to a fixed label. The shared id comes from
                // the queue entry's sourcePostId, not from the snapshot.
                val shareTitle = if (title.isBlank()) "\u06af\u0648\u0634\u0647" else title
                val entry = first as PlayerQueueEntry
                _Bitmaps.shareContentLink(
                    second as Context,
                    shareTitle,
                    snapshot.subtitle,
                    entry.sourcePostId,
                    "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u0622\u0647\u0646\u06af",
                )
            }
            4 -> {
                // Removes the download by its remote URL, then sets the held item state to null.
                val item = second as DownloadItem
                (first as DownloadedFolderViewModel).remove(item.remoteUrl)
                (third as MutableState<DownloadItem?>).value = null
            }
            5 -> {
                // Deletes by folder name, then sets the held folder state to null.
                val folder = second as DownloadFolder
                (first as DownloadedFoldersViewModel).deleteFolder(folder.name)
                (third as MutableState<DownloadFolder?>).value = null
            }
            6 -> {
                val items = first as List<DownloadItem>
                val selected = second as MutableState<Set<String>>
                // Toggles between selecting every item and clearing the selection.
                selected.value = if (selected.value.size == items.size) {
                    emptySet()
                } else {
                    // mapTo into a LinkedHashSet keeps the items' order. With 3 items and 1
                    // selected, the selection becomes all 3 remote URLs; with 3 of 3 selected, it
                    // becomes empty.
                    items.mapTo(LinkedHashSet()) { it.remoteUrl }
                }
                // An empty selection leaves selection mode. This also happens with an empty item
                // list, because 0 equals 0 and the set is cleared.
                if (selected.value.isEmpty()) {
                    DownloadsScreenKt.`DownloadsScreen$exitSelection`(third as MutableState<Boolean>, selected)
                }
            }
            7 -> {
                val selected = second as MutableState<Set<String>>
                (first as DownloadsViewModel).removeAll(selected.value)
                // Selection mode is exited after removal whatever the selection held.
                DownloadsScreenKt.`DownloadsScreen$exitSelection`(third as MutableState<Boolean>, selected)
            }
            8 -> {
                // Wraps the list from the third slot, under a fixed label, as the queue for the
                // summary from the second slot.
                val queueContext = PlaybackQueueContext("\u0648\u06cc\u0698\u0647", third as List<ContentSummary>)
                (first as (ContentSummary, PlaybackQueueContext) -> Unit)(second as ContentSummary, queueContext)
            }
            9 -> {
                (first as MyPlaylistsViewModel).deletePlaylist(second as MyPlaylist)
                (third as MutableState<MyPlaylist?>).value = null
            }
            10 -> {
                (first as SoftwareKeyboardController?)?.hide()
                // The keyboard controller may be null. Hiding is then skipped, but the OTP is
                // still sent with the phone state's current value.
                val phone = (third as MutableState<String>).value
                (second as ProfileAuthViewModel).sendOtp(phone)
            }
            11 -> {
                val player = first as ExoPlayer
                // When the second-slot flag is true, playback restarts from position 0. Otherwise
                // it toggles between pause and play according to isPlaying.
                if ((second as MutableState<Boolean>).value) {
                    player.seekTo(0L)
                    player.playWhenReady = true
                } else if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
                val counter = third as MutableIntState
                // The counter is bumped on every call, whichever branch ran.
                counter.intValue = counter.intValue + 1
            }
            12 -> {
                val option = third as VideoStreamOption
                // The callback is built from the Context with id 0 and is handed to
                // externalPlaybackUrl together with the option's URL.
                val onResult = VideoPlayerScreenKtExternalSyntheticLambda8(second as Context, 0)
                (first as VideoPlayerViewModel).externalPlaybackUrl(option.url, onResult)
            }
            13 -> {
                (third as MutableState<String?>).value = null
                // The String? state is cleared before the new URI loads. prepare must run before
                // playback can begin, and playWhenReady starts it once the player is ready.
                val player = first as ExoPlayer
                player.setMediaItem(MediaItem.fromUri(second as String))
                player.prepare()
                player.playWhenReady = true
            }
            14 -> {
                // Cancels the download by the option's URL and resets the flag to false.
                val option = second as VideoStreamOption
                (first as VideoPlayerViewModel).cancelDownload(option.url)
                (third as MutableState<Boolean>).value = false
            }
            15 -> {
                // Closes the innermost open panel first, otherwise leaves the screen.
                val nestedSheetVisible = second as MutableState<Boolean>
                // With both flags true, one call hides only the nested sheet, a second call hides
                // the outer one, and a third calls the callback held in the first slot.
                if (nestedSheetVisible.value) {
                    nestedSheetVisible.value = false
                } else {
                    val sheetVisible = third as MutableState<Boolean>
                    if (sheetVisible.value) {
                        sheetVisible.value = false
                    } else {
                        (first as () -> Unit)()
                    }
                }
            }
            16 -> {
                val summary = second as ContentSummary
                val id = summary.id
                // Only positive ids are liked. An id of 0 or below skips the view-model call, but
                // the counter below is still incremented.
                if (id > 0L) {
                    (first as VideoPlayerViewModel).toggleLike(id)
                }
                val counter = third as MutableIntState
                counter.intValue = counter.intValue + 1
            }
            else -> {
                // Every classId outside 0 to 16 lands here and shares the summary's own title,
                // subtitle and id under a fixed label, then bumps the counter.
                val summary = first as ContentSummary
                _Bitmaps.shareContentLink(
                    second as Context,
                    summary.title,
                    summary.subtitle,
                    summary.id,
                    "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u0648\u06cc\u062f\u06cc\u0648",
                )
                val counter = third as MutableIntState
                counter.intValue = counter.intValue + 1
            }
        }
        return Unit
    }
}
