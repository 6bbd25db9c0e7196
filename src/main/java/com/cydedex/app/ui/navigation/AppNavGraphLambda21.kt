/*
 * Runs one of seven actions picked by classId, and each one reads its inputs from the untyped
 * slots arg0 to arg5 by casting them to the types that branch expects. Branch 0 and the default
 * branch enqueue an audio download through NavigationPlayerViewModel and then show a started
 * notice. Branch 1 pauses, resumes or starts a download depending on an existing DownloadItem.
 * Branches 2 and 3 check form fields before registering or saving a profile, branch 4 seeks an
 * ExoPlayer, and branch 5 enqueues a video download. Callers must fill the slots in the order the
 * chosen branch casts them, or invoke throws ClassCastException.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.model.VideoStreamOption
import com.cydedex.app.feature.profile.EMAIL_REGEX
import com.cydedex.app.feature.profile.ProfileAuthViewModel
import com.cydedex.app.feature.profile.ProfileEditViewModel
import com.cydedex.app.feature.video.DownloadUi
import com.cydedex.app.feature.video.VideoPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The slots are untyped so one class can serve every branch. Casts to function and MutableState
 * types are unchecked generic casts, so a wrong type argument may only fail later, when the value
 * is used.
 */
@Suppress("UNCHECKED_CAST")
class AppNavGraphLambda21(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val classId: Int
) : () -> Unit {

    /**
     * Builds a branch-1 instance, but not in parameter order: item goes into arg0 and entry into
     * arg1. The pause callback lands in arg2 and the resume callback in arg3, which is what branch
     * 1 relies on.
     */
    constructor(
        entry: PlayerQueueEntry,
        item: DownloadItem?,
        onPauseDownload: (String) -> Unit,
        onResumeDownload: (String) -> Unit,
        onStartDownload: (PlayerQueueEntry, String) -> Unit,
        snapshotState: MutableState<PlayerSnapshot>
    ) : this(item, entry, onPauseDownload, onResumeDownload, onStartDownload, snapshotState, 1)

    override fun invoke() {
        when (this.classId) {
            0 -> {
                val model = this.arg0 as NavigationPlayerViewModel
                val entry = this.arg1 as PlayerQueueEntry
                val albumTitle = this.arg2 as String
                // Uses downloadUrl and falls back to streamUrl when it is blank. For example,
                // downloadUrl "" with streamUrl "s" gives "s", and when both are blank nothing is
                // enqueued.
                val url = if (entry.downloadUrl.isBlank()) entry.streamUrl else entry.downloadUrl
                if (url.isNotBlank()) {
                    // enqueueDownload runs on the view model's scope, so invoke returns before the
                    // download request is made.
                    model.viewModelScope.launch {
                        model.enqueueDownload(entry, albumTitle, url)
                    }
                }
                // The notice is shown whether or not a URL was found, using the controller,
                // snackbar host and scope from arg3 to arg5.
                showDownloadStartedNotice(
                    entry.title,
                    this.arg3 as NavHostController,
                    this.arg4 as SnackbarHostState,
                    this.arg5 as CoroutineScope
                )
            }
            1 -> {
                val snapshotState = this.arg5 as MutableState<PlayerSnapshot>
                val entry = this.arg1 as PlayerQueueEntry
                var downloadUrl = entry.downloadUrl
                if (downloadUrl.isBlank()) {
                    downloadUrl = entry.streamUrl
                }
                if (downloadUrl.isNotBlank()) {
                    // A null item gives a null status, which matches no case below. That null
                    // status, and any status outside the five listed, falls through to the start
                    // callback in arg4 with the snapshot's sourceTitle.
                    val item = this.arg0 as DownloadItem?
                    // An existing download is paused or resumed instead of being started again.
                    when (item?.status) {
                        "completed" -> return
                        "failed" -> {
                            (this.arg3 as (String) -> Unit)(downloadUrl)
                            // Failed and paused both go to the resume callback in arg3,
                            // downloading and queued go to the pause callback in arg2, and
                            // completed does nothing.
                            return
                        }
                        "downloading" -> {
                            (this.arg2 as (String) -> Unit)(downloadUrl)
                            return
                        }
                        "paused" -> {
                            (this.arg3 as (String) -> Unit)(downloadUrl)
                            return
                        }
                        "queued" -> {
                            (this.arg2 as (String) -> Unit)(downloadUrl)
                            return
                        }
                    }
                    (this.arg4 as (PlayerQueueEntry, String) -> Unit)(entry, snapshotState.value.sourceTitle)
                }
            }
            // Hides the soft keyboard if there is one, then checks the sign-up fields in a fixed
            // order and reports only the first failure through emitError.
            2 -> {
                (this.arg0 as SoftwareKeyboardController?)?.hide()
                val username = (this.arg2 as MutableState<String>).value
                val email = (this.arg3 as MutableState<String>).value
                val password = (this.arg4 as MutableState<String>).value
                val confirmPassword = (this.arg5 as MutableState<String>).value
                val model = this.arg1 as ProfileAuthViewModel
                val trimmedUsername = username.trim()
                val trimmedEmail = email.trim()
                // The username is trimmed before its length check, so "  abc " becomes "abc" with
                // length 3 and is rejected.
                if (trimmedUsername.length < 4) {
                    model.emitError("\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 4 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f.")
                } else if (trimmedEmail.isNotBlank() && "@" in trimmedEmail) {
                    // The email only has to be non-blank after trimming and contain @. The
                    // password is not trimmed, so spaces count toward the minimum of 6.
                    if (password.length < 6) {
                        model.emitError("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 6 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f.")
                    } else if (password != confirmPassword) {
                        model.emitError("\u062a\u06a9\u0631\u0627\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0628\u0627 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a.")
                    } else {
                        // Registration runs inside launchAuth with the trimmed username and email
                        // and the untrimmed password.
                        model.launchAuth {
                            model.register(trimmedUsername, trimmedEmail, password)
                        }
                    }
                } else {
                    model.emitError("\u0627\u06cc\u0645\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.")
                }
            }
            // Follows the same pattern as branch 2 for profile editing, but reports through
            // emitMessage, checks the email against EMAIL_REGEX and makes the password optional.
            3 -> {
                (this.arg0 as SoftwareKeyboardController?)?.hide()
                val name = (this.arg2 as MutableState<String>).value
                val email = (this.arg3 as MutableState<String>).value
                val password = (this.arg4 as MutableState<String>).value
                val passwordConfirm = (this.arg5 as MutableState<String>).value
                val model = this.arg1 as ProfileEditViewModel
                val trimmedName = name.trim()
                val trimmedEmail = email.trim()
                if (trimmedName.isBlank()) {
                    model.emitMessage("\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.")
                } else {
                    if (trimmedEmail.isNotBlank() && EMAIL_REGEX.matches(trimmedEmail)) {
                        // An empty password skips the confirm check entirely, so the confirm field
                        // only matters when a new password is typed.
                        if (password.isNotEmpty() && password != passwordConfirm) {
                            model.emitMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648 \u062a\u06a9\u0631\u0627\u0631 \u0622\u0646 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a\u0646\u062f.")
                            return
                        }
                        // isSaving is set before the launch, so the saving state is visible at
                        // once instead of only after submitProfile starts.
                        model._uiState.value = model._uiState.value.copy(isSaving = true)
                        model.viewModelScope.launch {
                            model.submitProfile(trimmedName, trimmedEmail, password)
                        }
                        return
                    }
                    // Reached when the trimmed email is blank or does not match EMAIL_REGEX.
                    model.emitMessage("\u0644\u0637\u0641\u0627 \u06cc\u06a9 \u0627\u06cc\u0645\u06cc\u0644 \u0635\u062d\u06cc\u062d \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.")
                }
            }
            4 -> {
                // The target is the float state in arg1 times the long state in arg2, truncated to
                // Long. For example, 0.25 times 200000 gives 50000, and 0 seeks to position 0.
                val position = ((this.arg1 as MutableFloatState).floatValue
                        * (this.arg2 as MutableLongState).longValue).toLong()
                (this.arg0 as ExoPlayer).seekTo(position)
                (this.arg3 as MutableLongState).longValue = position
                (this.arg4 as MutableState<Boolean>).value = false
                // After the seek, the same position is stored in arg3, the boolean in arg4 is
                // cleared and the counter in arg5 goes up by one.
                val interactionCount = this.arg5 as MutableIntState
                interactionCount.intValue = interactionCount.intValue + 1
            }
            5 -> {
                // Only DownloadUi.Idle starts a download, and only when the option URL is not
                // blank. Any other state sets the boolean in arg4 to true instead.
                if ((this.arg0 as DownloadUi) == DownloadUi.Idle) {
                    val model = this.arg1 as VideoPlayerViewModel
                    val summary = this.arg2 as ContentSummary
                    val option = this.arg3 as VideoStreamOption
                    if (option.url.isNotBlank()) {
                        model.viewModelScope.launch {
                            model.enqueueDownload(summary, option)
                        }
                    }
                } else {
                    (this.arg4 as MutableState<Boolean>).value = true
                }
                // The counter goes up on both paths, even when nothing was enqueued.
                val interactionCount = this.arg5 as MutableIntState
                interactionCount.intValue = interactionCount.intValue + 1
            }
            else -> {
                // Covers classId 6 and any other unmatched value. The track is enqueued with the
                // collection's title, while the notice shows the track's own title.
                val title = (this.arg2 as CollectionDetail).title
                val model = this.arg0 as NavigationPlayerViewModel
                val track = this.arg1 as CollectionTrack
                model.viewModelScope.launch {
                    model.enqueueDownload(track, title)
                }
                showDownloadStartedNotice(
                    track.title,
                    this.arg3 as NavHostController,
                    this.arg4 as SnackbarHostState,
                    this.arg5 as CoroutineScope
                )
            }
        }
    }
}
