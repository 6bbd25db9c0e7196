/*
 * Runs one argument-taking callback for several unrelated screens, chosen by classId, and reads
 * the five untyped captures differently in each case. Cases 0, 2 and 3 take a
 * LazyListIntervalContent and add item slots to it: the blog article's hero, body and related
 * section, the downloads list, and the profile settings rows. Case 1 ignores its argument and
 * passes edited blog filters to a callback. Any other classId treats the argument as a tap Offset
 * for seeking. Every case returns Unit, and a capture of the wrong type throws ClassCastException
 * only when its branch runs.
 */
package com.cydedex.app.feature.blog

import android.content.Context

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl

import com.cydedex.app.feature.downloads.DownloadsScreenItemsContent
import com.cydedex.app.feature.downloads.DownloadsViewModel
import com.cydedex.app.feature.profile.ProfileSettingsItemContent
import com.cydedex.app.feature.profile.ProfileSettingsActionsContent
import com.cydedex.app.feature.profile.ProfileSettingsViewModel
import com.cydedex.app.feature.search.SearchScreenItemsContent
import com.cydedex.app.feature.search.SearchTabsItemsContent
import com.cydedex.app.feature.video.SPEED_OPTIONS
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.ui.navigation.AppNavGraphKeyLambda

import kotlin.Unit

/** Single-argument lambda bodies of several screens, selected by [classId]. */
class BlogScreenLambda0(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {

    /** Keyboard action that applies the filters typed into the blog search fields. */
    constructor(
        function: Function1<*, *>,
        state: BlogUiState,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(state, function, state1, state2, state3, 1)

    /**
     * Every cast happens inside a branch, so a mismatched capture is not detected at construction,
     * only on the first invocation of that classId.
     */
    override fun invoke(p: Any?): Any? {
        when (classId) {
            0 -> {
                val content = p as LazyListIntervalContent
                val post = first as BlogPostDetail
                // The hero slot is added only when the image URL has some non-whitespace text.
                // With an empty or blank URL the list starts at the "article" item.
                if (post.post.imageUrl.isNotBlank()) {
                    val hero = BlogArticleHeroItem(0, post)
                    // The keys "hero", "article", "related-title" and "related" must stay distinct
                    // within this list, because a lazy list rejects duplicate keys at runtime.
                    content.item(key = "hero", content = ComposableLambdaImpl(hero, true, 212590421))
                }
                // The captures are not in parameter order: third is passed as the like handler,
                // fourth as the comment handler and second as the category handler.
                val onLike = third as Function1<*, *>
                val onComment = fourth as Function1<*, *>
                val onCategory = second as Function1<*, *>
                val article = BlogArticleBodyItem(post, onCategory, onLike, onComment, 0)
                content.item(key = "article", content = ComposableLambdaImpl(article, true, -1160754928))
                // With no related posts, neither the title nor the related item is added, and
                // fifth is never cast.
                if (post.related.isNotEmpty()) {
                    content.item(key = "related-title", content = ComposableSingletonsBlogScreen.relatedTitleItem)
                    val onRelatedClick = fifth as Function1<*, *>
                    val related = BlogArticleRelatedItem(post, 0, onRelatedClick)
                    content.item(key = "related", content = ComposableLambdaImpl(related, true, 517533287))
                }
            }

            1 -> {
                // copy replaces only dateTo, dateFrom and orderBy and keeps every other field of
                // the current filters.
                val filters = (first as BlogUiState).filters
                // A null or differently typed state value fails its cast here, before the callback
                // is reached.
                val from = (third as MutableState<*>).value as String
                val updated = filters.copy(
                    dateTo = (fourth as MutableState<*>).value as String,
                    dateFrom = from,
                    orderBy = (fifth as MutableState<*>).value as BlogOrder,
                )
                // second holds the function given first to the secondary constructor, because that
                // constructor swaps it with the state when delegating.
                @Suppress("UNCHECKED_CAST")
                (second as (BlogFilters) -> Unit).invoke(updated)
            }

            2 -> {
                val content = p as LazyListIntervalContent
                val keyLambda = AppNavGraphKeyLambda(1)
                val list = first as List<*>
                val size = list.size
                // One slot is created per list element, so an empty list adds nothing. The key,
                // content-type and item lambdas all read the same list that supplies size.
                val keys = SearchTabsItemsContent(keyLambda, list, 7)
                val contentTypes = SearchScreenItemsContent(list, 14, false)
                val model = third as DownloadsViewModel
                val state = fourth as MutableState<*>
                val state1 = fifth as MutableState<*>
                val haptics = second as AppHaptics
                val itemContent = DownloadsScreenItemsContent(list, haptics, model, state, state1, 0)
                content.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, -632812321))
            }

            3 -> {
                val content = p as LazyListIntervalContent
                val state = first as MutableState<*>
                val state1 = second as MutableState<*>
                // The same two states feed both settings rows, which differ only in the trailing 0
                // or 1.
                val statesItem = ProfileSettingsItemContent(state, state1, 0)
                // These items have no keys, so each row is identified by its position. Inserting a
                // row earlier would shift the state of the rows after it.
                content.item(content = ComposableLambdaImpl(statesItem, true, 1170604803))
                val statesItem1 = ProfileSettingsItemContent(state, state1, 1)
                content.item(content = ComposableLambdaImpl(statesItem1, true, 937683756))
                val model = third as ProfileSettingsViewModel
                val modelItem = ProfileSettingsActionsContent(model, state1)
                content.item(content = ComposableLambdaImpl(modelItem, true, -935529781))
                val context = fourth as Context
                val state2 = fifth as MutableState<*>
                val contextItem = BlogArticleRelatedItem(context, 8, state2)
                content.item(content = ComposableLambdaImpl(contextItem, true, 1486223978))
                // The second actions item passes the same captures in reverse order, which selects
                // a different constructor from the one used above.
                val modelItem1 = ProfileSettingsActionsContent(state1, model)
                content.item(content = ComposableLambdaImpl(modelItem1, true, -386989559))
            }

            else -> {
                val position = p as Offset
                val state: State<*> = third as MutableState<*>
                val speedOptions = SPEED_OPTIONS
                // While this state is true the tap is ignored: no seek happens and neither int
                // state changes.
                if (!(state.value as Boolean)) {
                    // A tap on the right half seeks forward, on the left half backward.
                    val tapRight = position.x > (first as SuspendingPointerInputModifierNodeImpl).boundsSize.width / 2.0f
                    @Suppress("UNCHECKED_CAST")
                    (second as (Long) -> Unit).invoke(if (tapRight) 10_000L else -10_000L)
                    (fourth as ParcelableSnapshotMutableIntState).intValue = if (tapRight) 1 else -1
                    val nonceState = fifth as ParcelableSnapshotMutableIntState
                    // The counter rises on every handled tap, so two taps in the same direction
                    // still change a state that observers can react to.
                    nonceState.intValue = nonceState.intValue + 1
                }
            }
        }
        return Unit
    }
}
