/*
 * Bundles many small callbacks into one Function1 whose body is picked by classId. The three
 * stored values arg0, arg1 and arg2 are read under a different type in each body. The bodies fall
 * into three kinds: registering the auth routes on a NavGraphBuilder; filling lazy list or grid
 * content with headers, keyed items and footers; and event handlers that update MutableState
 * values, launch view model coroutines or change the activity window. The creator must pass the
 * values in the order the chosen body casts them; the secondary constructor fixes that order for
 * the OTP body.
 */
package com.cydedex.app.feature.profile

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import androidx.activity.`ComponentActivity$$ExternalSyntheticLambda5`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntSizeKt
import androidx.fragment.app.`Fragment$2`
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavArgumentKt
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`
import androidx.tracing.Trace
import coil.compose.`AsyncImagePainter$$ExternalSyntheticLambda0`
import coil.decode.DecodeUtils
import coil.network.HttpException
import coil.util.DrawableUtils
import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.feature.artist.`ArtistScreenKt$ArtistContent$lambda$17$lambda$16$lambda$15$$inlined$items$default$4`
import com.cydedex.app.feature.blog.`BlogScreenKt$BlogArticle$1$1$1`
import com.cydedex.app.feature.blog.`BlogScreenKt$BlogArticle$1$1$3`
import com.cydedex.app.feature.blog.`BlogScreenKt$BlogFilterSheet$1$1$1$2$1$invoke$lambda$3$lambda$2$$inlined$items$default$4`
import com.cydedex.app.feature.blog.`BlogScreenKt$BlogScreen$12`
import com.cydedex.app.feature.downloads.`ComposableSingletons$DownloadedFoldersScreenKt`
import com.cydedex.app.feature.downloads.DownloadedFolderViewModel
import com.cydedex.app.feature.downloads.`DownloadedFolderViewModel$move$2`
import com.cydedex.app.feature.explore.`ComposableSingletons$PublicPlaylistsScreenKt`
import com.cydedex.app.feature.explore.`PublicPlaylistsScreenKt$PublicPlaylistsScreen$lambda$16$lambda$15$lambda$14$$inlined$items$default$5`
import com.cydedex.app.feature.explore.PublicPlaylistsUiState
import com.cydedex.app.feature.intro.`IntroScreenKt$IntroScreen$4$2$1`
import com.cydedex.app.feature.search.`SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`
import com.cydedex.app.feature.search.`SearchScreenKt$SearchTabs$lambda$68$lambda$67$$inlined$items$default$2`
import com.cydedex.app.feature.video.VideoPlayerScreenKt
import com.cydedex.app.ui.navigation.`AppNavGraphKt$$ExternalSyntheticLambda10`
import kotlinx.coroutines.JobKt

/** چند lambda در یک کلاس؛ classId مشخص می‌کند کدام بدنه اجرا شود. */
@Suppress("UNCHECKED_CAST")
class AuthGateScreenLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * Reorders its parameters so that the body for classId 5 finds the keyboard controller in
     * arg0, the phone in arg1 and the view model in arg2.
     */
    constructor(controller: SoftwareKeyboardController?, model: ProfileAuthViewModel, phone: String) :
        this(controller, phone, model, 5)

    /**
     * p1 is the single call argument. Depending on the body it is a builder, list or grid content,
     * a string, an option, an offset or a float. Bodies 6 and 13 return an object instead of Unit.
     */
    override operator fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            val builder = p1 as NavGraphBuilder
            val startRoute = arg1 as String
            val navController = arg0 as NavHostController
            // The welcome route captures the navigation controller and the start route in its
            // content.
            IntSizeKt.`composable$default`(builder, "gate_welcome", null,
                ComposableLambdaImpl(`IntroScreenKt$IntroScreen$4$2$1`(navController, 2, startRoute), true, 1975650950), 254)
            val config = arg2 as AppConfig
            // The three auth routes share one AuthGateAnimatedContent class. The classId 0, 1 or 2
            // chosen here selects the login, register or mobile auth screen in AuthGateComposable.
            IntSizeKt.`composable$default`(builder, "profile/login", null,
                ComposableLambdaImpl(AuthGateAnimatedContent(navController, config, 0), true, 1722452591), 254)
            IntSizeKt.`composable$default`(builder, "profile/register", null,
                ComposableLambdaImpl(AuthGateAnimatedContent(navController, config, 1), true, 1295182862), 254)
            IntSizeKt.`composable$default`(builder, "profile/mobile_auth", null,
                ComposableLambdaImpl(AuthGateAnimatedContent(navController, config, 2), true, 867913133), 254)
            // The navArgument name must match the {phone} placeholder in the route registered
            // below.
            val arguments = DrawableUtils.listOf(NavArgumentKt.navArgument("phone",
                `AppNavGraphKt$$ExternalSyntheticLambda10`(5)))
            IntSizeKt.`composable$default`(builder, "profile/mobile_verify/{phone}", arguments,
                ComposableLambdaImpl(AuthGateResultContent(0, navController), true, 440643404), 252)
            Unit
        }
        // Focus is cleared first; then the text is read from the arg2 state and passed to the arg1
        // callback.
        1 -> {
            (arg0 as FocusOwnerImpl).clearFocus_I7lrPNg(8, false, true)
            val value = (arg2 as MutableState<*>).value as String
            (arg1 as (Any?) -> Any?)(value)
            Unit
        }
        2 -> {
            // p1 is the target folder name. The move runs in the view model scope for the item's
            // remoteUrl. Because launch returns at once, arg2 is set to null before the move
            // finishes.
            val folder = p1 as String
            val item = arg1 as DownloadItem
            val selector = `AsyncImagePainter$$ExternalSyntheticLambda0`(28)
            val model = arg0 as DownloadedFolderViewModel
            val remoteUrl = item.remoteUrl
            JobKt.`launch$default`(Lifecycle.getViewModelScope(model), null, null,
                `DownloadedFolderViewModel$move$2`(selector, model, remoteUrl, folder, null), 3)
            (arg2 as MutableState<Any?>).value = null
            Unit
        }
        3 -> {
            val content = p1 as LazyListIntervalContent
            val folders = arg0 as List<*>
            // The header item is added first in every case, so the list always has at least one
            // item.
            LazyListIntervalContent.`item$default`(content, null,
                ComposableLambdaImpl(`BlogScreenKt$BlogArticle$1$1$1`(2, folders), true, -516168959), 3)
            // An empty folder list shows one fixed placeholder item instead of keyed items. For
            // example, three folders give a header plus three items.
            if (folders.isEmpty()) {
                LazyListIntervalContent.`item$default`(content, null,
                    `ComposableSingletons$DownloadedFoldersScreenKt`.lambda_1, 3)
            } else {
                val key = `AsyncImagePainter$$ExternalSyntheticLambda0`(29)
                val size = folders.size
                val keys = `SearchScreenKt$SearchTabs$lambda$68$lambda$67$$inlined$items$default$2`(key, folders, 6)
                val contentTypes = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(folders, 13, false)
                val onClick = arg1 as Function1<*, *>
                val state = arg2 as MutableState<*>
                val itemContent = `PublicPlaylistsScreenKt$PublicPlaylistsScreen$lambda$16$lambda$15$lambda$14$$inlined$items$default$5`(
                    folders, onClick, state, 1)
                // Keys, content types and item content are all built from the same folders list,
                // so index i refers to the same folder in each.
                content.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, -632812321))
            }
            Unit
        }
        4 -> {
            val content = p1 as LazyGridIntervalContent
            val uiState = arg0 as PublicPlaylistsUiState
            val key = `AppNavGraphKt$$ExternalSyntheticLambda10`(2)
            val playlists = uiState.items
            val size = playlists.size
            val keys = `SearchScreenKt$SearchTabs$lambda$68$lambda$67$$inlined$items$default$2`(key, playlists, 9)
            val contentTypes = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(playlists, 17, false)
            val onClick = arg1 as Function1<*, *>
            val state = arg2 as MutableState<*>
            val itemContent = `PublicPlaylistsScreenKt$PublicPlaylistsScreen$lambda$16$lambda$15$lambda$14$$inlined$items$default$5`(
                playlists, onClick, state, 0)
            // The playlist items come first. The loading item is added last, and only while
            // isLoadingMore is true, so it appears after the final playlist.
            content.`items$1`(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, 699646206))
            if (uiState.isLoadingMore) {
                LazyGridIntervalContent.`item$default`(content, `AppNavGraphKt$$ExternalSyntheticLambda10`(3),
                    `ComposableSingletons$PublicPlaylistsScreenKt`.lambda_1)
            }
            Unit
        }
        5 -> {
            val otpCode = p1 as String
            // The keyboard controller may be null; hiding is then skipped.
            val controller = arg0 as SoftwareKeyboardController?
            if (controller != null) {
                (controller as DelegatingSoftwareKeyboardController).hide()
            }
            val model = arg2 as ProfileAuthViewModel
            val phone = arg1 as String
            // Only the converted digits are checked and sent, and exactly six are required. A
            // five-digit code emits the error message and launches nothing; a six-digit code
            // starts the login with the phone and those digits.
            val digits = DecodeUtils.toAsciiDigits(otpCode)
            if (digits.length != 6) {
                model.emitError("کد تایید باید 6 رقمی باشد.")
            } else {
                model.launchAuth(`ProfileAuthViewModel$login$1`(model, phone, digits, null, 1))
            }
            Unit
        }
        6 -> {
            val context = arg1 as Context
            val state = arg2 as MutableState<*>
            val observer = `ComponentActivity$$ExternalSyntheticLambda5`(context, 1, state)
            val owner = arg0 as LifecycleOwner
            // The observer is added to the owner's lifecycle here. The object built from the same
            // owner and observer is returned as this body's result.
            owner.lifecycle.addObserver(observer)
            `NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`(owner, 13, observer)
        }
        7 -> {
            val option = p1 as PlaybackQualityOption
            val model = arg1 as ProfileSettingsViewModel
            // The QualityTarget ordinal picks which of the four settings the option is saved to;
            // for example, ordinal 2 launches setWifiDownloadQuality. After the launch, arg2 is
            // set to null without waiting for the job.
            when ((arg0 as QualityTarget).ordinal) {
                0 -> JobKt.`launch$default`(Lifecycle.getViewModelScope(model), null, null,
                    `ProfileSettingsViewModel$setWifiPlaybackQuality$1`(model, option, null), 3)
                1 -> JobKt.`launch$default`(Lifecycle.getViewModelScope(model), null, null,
                    `ProfileSettingsViewModel$setMobilePlaybackQuality$1`(model, option, null), 3)
                2 -> JobKt.`launch$default`(Lifecycle.getViewModelScope(model), null, null,
                    `ProfileSettingsViewModel$setWifiDownloadQuality$1`(model, option, null), 3)
                3 -> JobKt.`launch$default`(Lifecycle.getViewModelScope(model), null, null,
                    `ProfileSettingsViewModel$setMobileDownloadQuality$1`(model, option, null), 3)
                else -> throw HttpException()
            }
            (arg2 as MutableState<Any?>).value = null
            Unit
        }
        8 -> {
            val content = p1 as LazyGridIntervalContent
            val state = arg0 as MutableState<*>
            // The artist list is read from the state's current value each time this content is
            // built.
            val artists = (state.value as FollowedArtistsUiState).items
            val key = `AppNavGraphKt$$ExternalSyntheticLambda10`(10)
            val size = artists.size
            val keys = `SearchScreenKt$SearchTabs$lambda$68$lambda$67$$inlined$items$default$2`(key, artists, 13)
            val contentTypes = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(artists, 22, false)
            val model = arg2 as FollowedArtistsViewModel
            val onClick = arg1 as Function1<*, *>
            // The item content receives the artists, the click callback, the view model and the
            // state itself.
            val itemContent = `ArtistScreenKt$ArtistContent$lambda$17$lambda$16$lambda$15$$inlined$items$default$4`(
                artists, onClick, model, state)
            content.`items$1`(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, 699646206))
            Unit
        }
        9 -> {
            val content = p1 as LazyListIntervalContent
            val listState = arg0 as ProfileContentListState
            // Items, keys and content types all come from listState.items. The item content also
            // gets listState, along with the play and open callbacks.
            val entries = listState.items
            val key = `AppNavGraphKt$$ExternalSyntheticLambda10`(11)
            val size = entries.size
            val keys = `SearchScreenKt$SearchTabs$lambda$68$lambda$67$$inlined$items$default$2`(key, entries, 14)
            val contentTypes = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(entries, 23, false)
            val onPlay = arg1 as Function2<*, *, *>
            val onOpen = arg2 as Function1<*, *>
            val itemContent = `ArtistScreenKt$ArtistContent$lambda$17$lambda$16$lambda$15$$inlined$items$default$4`(
                entries, onPlay, listState, onOpen, 2)
            content.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, -632812321))
            Unit
        }
        10 -> {
            val content = p1 as LazyListIntervalContent
            val state = arg0 as MutableState<*>
            val model = arg1 as SubscriptionPurchaseViewModel
            // Three fixed items, in this order: the first takes the state and view model, the
            // second also gets the selection state from arg2, and the third takes the view model
            // and state again.
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(
                `ProfileSubscriptionScreenKt$ProfileSubscriptionScreen$5$3$1$1`(state, model), true, 672380629), 3)
            val selectedState = arg2 as MutableState<*>
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(
                `BlogScreenKt$BlogScreen$12`(selectedState, model, state), true, 26294142), 3)
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(
                `ProfileSubscriptionScreenKt$ProfileSubscriptionScreen$5$3$1$1`(model, state), true, -632771939), 3)
            Unit
        }
        11 -> {
            val content = p1 as LazyListIntervalContent
            // A fixed header comes first, then one keyed item per transaction, then a footer that
            // receives the view model and the state.
            LazyListIntervalContent.`item$default`(content, null,
                `ComposableSingletons$ProfileTransactionsScreenKt`.lambda_2, 3)
            val state: State<*> = arg0 as MutableState<*>
            // The transaction list is read from the state's current value. An empty list leaves
            // only the header and footer.
            val transactions = (state.value as SubscriptionTransactionsUiState).items
            val key = `AppNavGraphKt$$ExternalSyntheticLambda10`(12)
            val size = transactions.size
            val keys = `SearchScreenKt$SearchTabs$lambda$68$lambda$67$$inlined$items$default$2`(key, transactions, 15)
            val contentTypes = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(transactions, 24, false)
            val selectedState = arg1 as MutableState<*>
            val itemContent = `BlogScreenKt$BlogFilterSheet$1$1$1$2$1$invoke$lambda$3$lambda$2$$inlined$items$default$4`(
                transactions, selectedState, 1)
            content.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, -632812321))
            val model = arg2 as SubscriptionTransactionsViewModel
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(
                `BlogScreenKt$BlogArticle$1$1$3`(model, 9, state), true, 581574160), 3)
            Unit
        }
        12 -> {
            val content = p1 as LazyListIntervalContent
            val key = `AppNavGraphKt$$ExternalSyntheticLambda10`(13)
            val list = arg0 as List<*>
            val size = list.size
            val keys = `SearchScreenKt$SearchTabs$lambda$68$lambda$67$$inlined$items$default$2`(key, list, 16)
            val contentTypes = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(list, 25, false)
            val onClick = arg1 as Function2<*, *, *>
            val state = arg2 as MutableState<*>
            // arg0 is passed both as the item list and as a further argument to the item content,
            // next to the click callback and arg2.
            val itemContent = `ArtistScreenKt$ArtistContent$lambda$17$lambda$16$lambda$15$$inlined$items$default$4`(
                list, onClick, list, state, 3)
            content.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, -632812321))
            Unit
        }
        13 -> {
            // The activity may be null. In that case the window and insets controller are null and
            // no orientation or bar change is made, but the returned object is still built.
            val activity = arg0 as Activity?
            val window: Window? = activity?.window
            val insetsController = if (window != null) `Fragment$2`(window, arg1 as View) else null
            // arg2 must hold a Boolean. False sets orientation value 2 and shows the bars again.
            if ((arg2 as MutableState<*>).value as Boolean) {
                // تمام‌صفحه: افقی و پنهان کردن نوارهای سیستم
                activity?.requestedOrientation = 6
                if (insetsController != null) {
                    val controller = insetsController.`this$0` as IntSizeKt
                    // The bar behaviour is set before the bars are hidden.
                    controller.setSystemBarsBehavior()
                    controller.hide()
                }
            } else {
                activity?.requestedOrientation = 2
                if (insetsController != null) {
                    (insetsController.`this$0` as IntSizeKt).show(7)
                }
            }
            // The returned object is built from the activity and the insets controller, either of
            // which may be null.
            `NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`(activity, 15, insetsController)
        }
        14 -> {
            val x = Offset.getX_impl((p1 as Offset).packedValue)
            // Divides the touch x by the width held in arg2 and passes the quotient to
            // Trace.coerceIn with bounds 0 and 1. For a width of 300, x 150 gives 0.5. The result
            // goes to arg0, and then arg1 is called with no argument.
            val fraction = Trace.coerceIn(x / (arg2 as ParcelableSnapshotMutableFloatState).floatValue, 0.0f, 1.0f)
            (arg0 as (Any?) -> Any?)(fraction)
            (arg1 as () -> Any?)()
            Unit
        }
        else -> {
            // p1 is the new speed. arg0 is set to true and the float state is set to the speed.
            // The counter state is then passed to VideoPlayerScreen$lambda$25 with its value plus
            // one, so a counter of 3 passes 4.
            val speed = p1 as Float
            (arg0 as MutableState<Any?>).value = true
            (arg1 as ParcelableSnapshotMutableFloatState).floatValue = speed
            val counter = arg2 as ParcelableSnapshotMutableIntState
            VideoPlayerScreenKt.`VideoPlayerScreen$lambda$25`(counter, counter.intValue + 1)
            Unit
        }
    }
}
