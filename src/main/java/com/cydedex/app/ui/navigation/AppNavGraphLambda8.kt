/*
 * Bundles several unrelated callbacks into one function object, and the variant number picks which
 * one runs. The four untyped slots are cast to whatever each branch expects, so the caller must
 * fill them in that branch's order, and a wrong type only fails with ClassCastException when
 * invoke runs. Variant 0 closes the drawer and navigates. Variants 1 to 4 add rows to a
 * LazyListScope. Variant 5 changes a selected video index while saving the player position, and
 * any other variant returns a VideoPlayerDisposable built from the slots.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.feature.archive.ArchiveListItems4
import com.cydedex.app.feature.blog.BlogArticleLambda
import com.cydedex.app.feature.blog.CouponApplyContent
import com.cydedex.app.feature.downloads.DownloadsScreenItems4
import com.cydedex.app.feature.profile.MyPlaylistsScreenComposables
import com.cydedex.app.feature.profile.MyPlaylistsUiState
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.search.SearchScreenComposables
import com.cydedex.app.feature.search.SearchScreenItems3
import com.cydedex.app.feature.search.SearchScreenItems4
import com.cydedex.app.feature.search.SearchTabsItems2
import com.cydedex.app.feature.search.SearchUiState
import com.cydedex.app.feature.video.VideoPlayerDisposable
import com.cydedex.app.feature.video.VideoPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Several single-argument lambdas sharing one class; [variant] selects which one runs. */
class AppNavGraphLambda8(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val variant: Int,
) : (Any?) -> Any? {

    // Variant where the function argument is passed third but stored as the second value.
    constructor(first: Any?, third: Any?, second: Function1<*, *>, fourth: Any?, variant: Int) :
        this(first, second, third, fourth, variant)

    /**
     * Each branch casts the argument and the slots without checks, so the variant and the slot
     * contents must agree.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        return when (variant) {
            0 -> {
                val route = p0 as String
                val drawerState = fourth as DrawerState
                (first as CoroutineScope).launch { drawerState.close() }
                // The drawer close is launched as a coroutine and not awaited, so navigation below
                // starts while the drawer is still closing. The second slot decides per route
                // whether to navigate with options from AppNavGraphLambda19 or push with
                // navigatePushed.
                val replaceCurrent = (second as (String) -> Boolean).invoke(route)
                val navHostController = third as NavHostController
                if (replaceCurrent) {
                    navHostController.navigate(route, AppNavGraphLambda19(navHostController, 0))
                } else {
                    navigatePushed(navHostController, route)
                }
                Unit
            }
            1 -> {
                val lazyListScope = p0 as LazyListScope
                val list = first as List<*>
                val size = list.size
                // SearchScreenItems3 goes in as the content type. The key is null, so rows are
                // identified by position, and reordering the list can mismatch remembered row
                // state.
                val searchScreenItems3 = SearchScreenItems3(list, 15, false)
                val str = third as String
                val mutableState = fourth as MutableState<*>
                lazyListScope.items(size, null, searchScreenItems3, composableLambdaInstance(-632812321, true, ArchiveListItems4(list, second as Function2<*, *, *>, str, list, mutableState, 1)))
                Unit
            }
            2 -> {
                val lazyListScope2 = p0 as LazyListScope
                val mutableState2 = first as MutableState<MyPlaylistsUiState>
                val viewModel = third as MyPlaylistsViewModel
                // The first row is the create button when creation is enabled, otherwise a static
                // disabled row; both have fixed keys, so only one of them exists at a time.
                if (mutableState2.value.creationEnabled) {
                    lazyListScope2.item(key = "create-playlist-button", content = composableLambdaInstance(1136404440, true, BlogArticleLambda(3, viewModel)))
                } else {
                    lazyListScope2.item(key = "creation-disabled", content = MyPlaylistsScreenComposables.lambda_1)
                }
                // An empty list shows a single empty-state row in place of item rows. Otherwise
                // each item gets a key from SearchTabsItems2.
                if (mutableState2.value.items.isEmpty()) {
                    lazyListScope2.item(key = "empty-state", content = composableLambdaInstance(1925992961, true, CouponApplyContent(mutableState2, 2)))
                } else {
                    val items = mutableState2.value.items
                    lazyListScope2.items(items.size, SearchTabsItems2(AppNavGraphLambda10(7), items, 10), SearchScreenItems3(items, 19, false), composableLambdaInstance(-632812321, true, DownloadsScreenItems4(items, second as Function1<*, *>, viewModel, mutableState2, fourth as MutableState<*>, 1)))
                }
                // The loader footer comes last and appears only while more items are loading, so
                // it sits below either the empty state or the item rows.
                if (mutableState2.value.isLoadingMore) {
                    lazyListScope2.item(key = "footer-loader", content = MyPlaylistsScreenComposables.lambda_2)
                }
                Unit
            }
            3 -> {
                val lazyListScope3 = p0 as LazyListScope
                val appNavGraphLambda10 = AppNavGraphLambda10(15)
                val list2 = first as List<*>
                // Same item pattern as the playlists branch, but here the list comes from the
                // first slot, and the row content also gets the second, third and fourth slots.
                lazyListScope3.items(list2.size, SearchTabsItems2(appNavGraphLambda10, list2, 17), SearchScreenItems3(list2, 26, false), composableLambdaInstance(-632812321, true, DownloadsScreenItems4(list2, second as Function1<*, *>, third as Function2<*, *, *>, fourth as String, list2, 2)))
                Unit
            }
            4 -> {
                val lazyListScope4 = p0 as LazyListScope
                // Row order is a header that gets the second slot's callback, then a fixed row,
                // then exactly one of loading, empty or the genre rows.
                lazyListScope4.item(content = composableLambdaInstance(68658070, true, BlogArticleLambda(7, second as Function1<*, *>)))
                lazyListScope4.item(content = SearchScreenComposables.lambda_1)
                // While genres load, the list in the third slot is not read at all. After loading,
                // an empty list gets a placeholder row instead of zero rows.
                if ((first as SearchUiState).isLoadingBrowseGenres) {
                    lazyListScope4.item(content = SearchScreenComposables.lambda_2)
                } else {
                    val list3 = third as List<*>
                    if (list3.isEmpty()) {
                        lazyListScope4.item(content = SearchScreenComposables.lambda_3)
                    } else {
                        lazyListScope4.items(list3.size, null, SearchScreenItems3(list3, 0, false), composableLambdaInstance(-632812321, true, SearchScreenItems4(0, list3, fourth as Function1<*, *>)))
                    }
                }
                Unit
            }
            5 -> {
                val index = p0 as Int
                val indexState = third as MutableIntState
                // Same or out-of-range indexes are ignored; with a 3-item list, index 3 or -1
                // leaves both states untouched.
                if (index != indexState.intValue && index >= 0 && index < (first as List<*>).size) {
                    // The position is read before the index changes, so it belongs to the item
                    // being left.
                    val currentPosition = (second as ExoPlayer).currentPosition
                    (fourth as MutableLongState).longValue = currentPosition
                    indexState.intValue = index
                }
                Unit
            }
            else -> VideoPlayerDisposable(first as ContentSummary, second as ExoPlayer, third as VideoPlayerViewModel, fourth as MutableState<*>)
        }
    }
}
