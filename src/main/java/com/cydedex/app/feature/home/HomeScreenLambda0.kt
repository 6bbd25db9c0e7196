/*
 * Packs thirty small no-argument callbacks into one class: each instance holds two untyped values
 * and a selector, and invoke() picks one handler by the selector and casts the values to what that
 * handler expects. The handlers open links, toggle favourites, share or enqueue tracks, apply or
 * animate float state, and check whether a lazy list or grid has scrolled near its end. Because
 * the casts run only when the callback fires, a wrong pairing of selector and arguments fails then
 * with ClassCastException, not when the instance is built. Handlers that return Unit yield Unit as
 * Any; the scroll checks and invoke6 yield Boolean, and invoke14 yields the launched Job.
 */
package com.cydedex.app.feature.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.animate
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.os.BundleCompat
import androidx.navigation.NavHostController
import coil.util._Bitmaps
import com.cydedex.app.core.model.AppNotification
import com.cydedex.app.core.model.AppUpdateInfo
import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadFolder
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PaymentGateway
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.ProfileLink
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.archive.ArchiveUiState
import com.cydedex.app.feature.archive.BrowseArchiveTabState
import com.cydedex.app.feature.artistsarchive.ArtistsArchiveUiState
import com.cydedex.app.feature.blog.BlogFilters
import com.cydedex.app.feature.blog.BlogViewModel
import com.cydedex.app.feature.collection.CollectionViewModel
import com.cydedex.app.feature.collection.typeLabel
import com.cydedex.app.feature.downloads.DownloadedFolderViewModel
import com.cydedex.app.feature.explore.PublicPlaylistsUiState
import com.cydedex.app.feature.profile.LikedPostsViewModel
import com.cydedex.app.feature.profile.ProfileAuthUiState
import com.cydedex.app.feature.profile.ProfileAuthViewModel
import com.cydedex.app.feature.profile.ProfileViewModel
import com.cydedex.app.ui.components.GlobalBottomSheetAlertAction
import com.cydedex.app.ui.components.GlobalBottomSheetAlertConfig
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.components.openExternalLink
import com.cydedex.app.ui.navigation.AppNavGraphLambda10
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * What arg0 and arg1 hold depends on classId; in most handlers arg0 is the receiver (context, view
 * model, state, controller or callback) and arg1 is the item or second state it acts on.
 */
class HomeScreenLambda0(
    val arg0: Any?,
    val classId: Int,
    val arg1: Any?,
) : () -> Any {
    // Opens the ad's link; the item scope is not used.
    constructor(ad: AudioAd, itemScope: LazyItemScopeImpl, context: Context) : this(context, 14, ad)

    /**
     * Opens the section's banner URL in an external viewer; runCatching swallows any exception
     * from starting the activity, such as ActivityNotFoundException when nothing handles the URL,
     * so the tap does nothing.
     */
    private fun invoke1() {
        val context = arg0 as Context
        val section = arg1 as com.cydedex.app.core.model.ContentSection
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(section.bannerLinkUrl)))
        }
    }

    // True once the last visible item is close to the end of the loaded items.
    private fun invoke2(): Boolean {
        val listState = arg0 as androidx.compose.foundation.lazy.LazyListState
        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        // With nothing visible the index is -1. Example: 20 items (lastIndex 19) gives a threshold
        // of 15, so this turns true once item 15 is the last visible one; with no items the
        // threshold is -5, so -1 already passes.
        return last >= (arg1 as ArchiveUiState).items.lastIndex - 4
    }

    /**
     * Same near-end check as invoke2, for the browse archive tab's items, with a margin of four.
     */
    private fun invoke3(): Boolean {
        val listState = arg0 as androidx.compose.foundation.lazy.LazyListState
        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        return last >= (arg1 as BrowseArchiveTabState).items.lastIndex - 4
    }

    private fun invoke4(): Boolean {
        val state = (arg0 as androidx.compose.foundation.lazy.grid.LazyGridState)
        val last = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        // Grid variant with a margin of six: for 30 items (lastIndex 29) it turns true once index
        // 23 is the last visible cell.
        return last >= (arg1 as ArtistsArchiveUiState).items.lastIndex - 6
    }

    /**
     * Clears the blog filters and search query before refresh() is called, then sets the boolean
     * state to false.
     */
    private fun invoke5() {
        val viewModel = arg0 as BlogViewModel
        viewModel._state.update { it.copy(filters = BlogFilters(), searchQuery = "") }
        viewModel.refresh()
        (arg1 as MutableState<Boolean>).value = false
    }

    /**
     * True while the first float state is at or below the second.
     */
    private fun invoke6(): Boolean =
        (arg0 as MutableFloatState).floatValue <= (arg1 as MutableFloatState).floatValue

    /**
     * Reads the link before resetting the state, so the same pending link is opened only once.
     */
    private fun invoke7() {
        val modal = arg1 as MutableState<String>
        openExternalLink(arg0 as android.content.Context, modal.value)
        modal.value = ""
    }

    /**
     * Passes the track's source post id and its own id as the favourite key pair.
     */
    private fun invoke8() {
        val track = arg1 as CollectionTrack
        val viewModel = arg0 as CollectionViewModel
        val favoriteId = track.id
        viewModel.toggleFavorite(track.sourcePostId, favoriteId)
    }

    private fun invoke9() {
        val track = arg1 as CollectionTrack
        val context = arg0 as Context
        _Bitmaps.shareContentLink(context, track.title, track.artistNames, track.sourcePostId, track.title)
    }

    private fun invoke10() {
        (arg0 as PlayerController).enqueue(arg1 as CollectionTrack)
    }

    /**
     * Uses the detail id twice, once as is and once as its string form, for the two favourite
     * keys.
     */
    private fun invoke11() {
        val detail = arg1 as com.cydedex.app.core.model.CollectionDetail
        val id = detail.id
        val favoriteId = detail.id.toString()
        val viewModel = arg0 as CollectionViewModel
        viewModel.toggleFavorite(id, favoriteId)
    }

    /**
     * A blank title falls back to typeLabel(detail) and blank artist names fall back to the owner
     * name; the resolved title is passed in both title positions, as invoke9 does.
     */
    private fun invoke12() {
        val detail = arg1 as com.cydedex.app.core.model.CollectionDetail
        val title = detail.title.ifBlank { typeLabel(detail) }
        val artist = detail.artistNames.ifBlank { detail.ownerName }
        _Bitmaps.shareContentLink(arg0 as Context, title, artist, detail.id, title)
    }

    /**
     * Enqueues tracks in list order; an empty list enqueues nothing.
     */
    private fun invoke13() {
        (arg0 as List<CollectionTrack>).forEach { track ->
            (arg1 as PlayerController).enqueue(track)
        }
    }

    /**
     * Animates the drag offset from the value it holds when the coroutine starts back to 0,
     * writing each frame into the state; the returned Job lets the caller cancel the animation.
     */
    private fun invoke14(): Job {
        val dragOffset = arg1 as MutableFloatState
        return (arg0 as CoroutineScope).launch {
            animate(dragOffset.floatValue, 0f) { value, _ -> dragOffset.floatValue = value }
        }
    }

    /**
     * A blank ad link is skipped; otherwise the link is opened like invoke1, with failures
     * swallowed.
     */
    private fun invoke15() {
        val context = arg0 as Context
        val link = (arg1 as com.cydedex.app.core.model.AudioAd).link
        if (link.isNotBlank()) {
            runCatching {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
    }

    // Applies a pending seek position (NaN when none), capped by the preview limit.
    private fun invoke16() {
        val pendingSeek = arg1 as MutableFloatState
        if (!pendingSeek.floatValue.isNaN()) {
            // Example: 12345.6 rounds to 12346; with previewLimitMs 30000 a request for 45000
            // becomes 30000, and a negative position is raised to 0 below.
            var position = pendingSeek.floatValue.roundToLong()
            val controller = arg0 as PlayerController
            // While an ad is active the seek is dropped, but the pending value is still reset to
            // NaN below, so it is not applied later.
            if (controller.activeAd == null) {
                controller.previewLimitMs?.let { limit ->
                    if (position > limit) {
                        position = limit
                    }
                }
                controller.fader.cancel()
                controller.player.seekTo(position.coerceAtLeast(0L))
                controller.updateSnapshot()
            }
            pendingSeek.floatValue = Float.NaN
        }
    }

    /**
     * Stores the captured entry in the nullable state, replacing any entry already there.
     */
    private fun invoke17() {
        (arg1 as MutableState<PlayerQueueEntry?>).value = arg0 as PlayerQueueEntry
    }

    private fun invoke18() {
        (arg0 as DownloadedFolderViewModel).redownload((arg1 as DownloadItem).remoteUrl)
    }

    private fun invoke19() {
        (arg0 as Function1<String, Unit>).invoke((arg1 as DownloadFolder).name)
    }

    /**
     * The keyboard controller may be null; the callback runs in either case, after the hide when
     * there is a controller.
     */
    private fun invoke20() {
        val scope = arg0 as SoftwareKeyboardController?
        if (scope != null) {
            scope.hide()
        }
        (arg1 as Function0<Unit>).invoke()
    }

    private fun invoke21(): Boolean {
        val state = arg0 as androidx.compose.foundation.lazy.grid.LazyGridState
        val last = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        return last >= (arg1 as PublicPlaylistsUiState).items.lastIndex - 4
    }

    /**
     * A forced update ignores this callback, so the dialog can't be dismissed through it.
     */
    private fun invoke22() {
        val dialog = arg0 as AppUpdateInfo
        if (!dialog.forceUpdate) {
            (arg1 as () -> Unit)()
        }
    }

    private fun invoke23() {
        (arg0 as NavHostController).navigate(arg1 as String, AppNavGraphLambda10(6))
    }

    /**
     * Nothing happens unless the current UI state allows a resend; then the OTP is sent and
     * verification is prepared again with forceRefresh.
     */
    private fun invoke24() {
        val authViewModel = arg0 as ProfileAuthViewModel
        val mobileNumber = arg1 as String
        if ((authViewModel._uiState.value as ProfileAuthUiState).canResendOtp) {
            authViewModel.sendOtp(mobileNumber)
            authViewModel.prepareOtpVerification(mobileNumber, forceRefresh = true)
        }
    }

    private fun invoke25() {
        val stableKey = (arg1 as AppNotification).stableKey
        (arg0 as Function1<String, Unit>).invoke(stableKey)
    }

    private fun invoke26() {
        val link = arg1 as ProfileLink
        openExternalLink(arg0 as android.content.Context, link.link)
    }

    /**
     * Replaces any current alert config with the logout confirmation; the confirm action is bound
     * to the logout of the ProfileViewModel captured in arg1.
     */
    private fun invoke27() {
        (arg0 as GlobalBottomSheetAlertState).config = GlobalBottomSheetAlertConfig(
            title = "خروج از حساب کاربری",
            message = "آیا مطمئن هستید که می\u200Cخواهید از حساب کاربری خود خارج شوید؟",
            icon = BundleCompat.getLogout(),
            tone = Color(0xFFEF4444),
            confirmAction = GlobalBottomSheetAlertAction(
                label = "خروج",
                onClick = (arg1 as ProfileViewModel)::logout,
            ),
        )
    }

    private fun invoke28() {
        (arg0 as Function1<PlaybackQualityOption, Unit>).invoke(arg1 as PlaybackQualityOption)
    }

    /**
     * Only ids above zero are removed; a summary with id 0 or less is ignored.
     */
    private fun invoke29() {
        val summary = arg1 as ContentSummary
        if (summary.id > 0L) {
            (arg0 as LikedPostsViewModel).removeLike(summary)
        }
    }

    private fun invoke30() {
        val paymentId = (arg1 as PaymentGateway).id
        (arg0 as Function1<String, Unit>).invoke(paymentId)
    }

    /**
     * Selector n runs invoke(n+1) for 0 to 28; any other value, including 29 or a negative one,
     * runs invoke30.
     */
    override operator fun invoke(): Any = when (classId) {
        0 -> invoke1()
        1 -> invoke2()
        2 -> invoke3()
        3 -> invoke4()
        4 -> invoke5()
        5 -> invoke6()
        6 -> invoke7()
        7 -> invoke8()
        8 -> invoke9()
        9 -> invoke10()
        10 -> invoke11()
        11 -> invoke12()
        12 -> invoke13()
        13 -> invoke14()
        14 -> invoke15()
        15 -> invoke16()
        16 -> invoke17()
        17 -> invoke18()
        18 -> invoke19()
        19 -> invoke20()
        20 -> invoke21()
        21 -> invoke22()
        22 -> invoke23()
        23 -> invoke24()
        24 -> invoke25()
        25 -> invoke26()
        26 -> invoke27()
        27 -> invoke28()
        28 -> invoke29()
        else -> invoke30()
    }
}
