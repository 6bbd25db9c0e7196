/*
 * Serves three different callbacks picked by classId, each using the captured state and callback
 * its own way: an Int selection is forwarded and the state set to false, a lazy list is filled
 * from a BlogUiState, or text is cut into a code of at most six characters. Since the state is
 * typed Any?, each branch casts its contents, so it must hold a BlogUiState for branch 1 and a
 * String for the text branch.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.tracing.Trace
import com.cydedex.app.feature.blog.`BlogScreenKt$BlogScreen$12$1$1$1`
import com.cydedex.app.feature.blog.BlogUiState
import com.cydedex.app.feature.blog.`ComposableSingletons$BlogScreenKt`
import com.cydedex.app.feature.search.`SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`
import com.cydedex.app.feature.search.`SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$4`

class VideoPlayerScreenKtExternalSyntheticLambda33 : Function1<Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val state: MutableState<Any?>
    @JvmField val callback: Function1<Any?, Any?>

    /**
     * Fixes classId to 1, the lazy list branch; the other constructor takes callback before state.
     */
    constructor(state: MutableState<Any?>, callback: Function1<Any?, Any?>) {
        this.classId = 1
        this.state = state
        this.callback = callback
    }

    constructor(callback: Function1<Any?, Any?>, state: MutableState<Any?>, classId: Int) {
        this.classId = classId
        this.callback = callback
        this.state = state
    }

    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                val selected = value as Int
                // The callback runs first, so while it runs the state still holds its previous
                // value.
                callback.invoke(selected)
                state.value = false
                return Unit
            }
            1 -> {
                val content = value as LazyListIntervalContent
                // An empty list yields a single item keyed "empty" in place of posts; the loading
                // item below is still appended when isLoadingMore is set.
                if ((state.value as BlogUiState).posts.isEmpty()) {
                    LazyListIntervalContent.`item$default`(
                        content, "empty",
                        `ComposableSingletons$BlogScreenKt`.lambda_1, 2
                    )
                } else {
                    val posts = (state.value as BlogUiState).posts
                    val keySelector = `BlogScreenKt$BlogScreen$12$1$1$1`.INSTANCE
                    val size = posts.size
                    val itemKey = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(5, posts)
                    val itemType = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$3`(posts, 6, false)
                    // Keys, types and row content are all built over the same posts list, and the
                    // row content also receives callback.
                    val itemContent = `SearchScreenKt$SearchScreen$lambda$9$lambda$8$$inlined$items$default$4`(2, posts, callback)
                    content.items(size, itemKey, itemType, ComposableLambdaImpl(itemContent, true, -632812321))
                }
                if ((state.value as BlogUiState).isLoadingMore) {
                    LazyListIntervalContent.`item$default`(
                        content, "loading-more",
                        `ComposableSingletons$BlogScreenKt`.lambda_2, 2
                    )
                }
                return Unit
            }
            else -> {
                val next = value as String
                // Keeps only the first six ASCII digits and reports once the code is complete.
                state.value = Trace.`_access$toAsciiDigits`(next).take(6)
                // The value is read back from the state and reported, so a result that still has
                // six characters reports again on every later invocation; five or fewer is stored
                // without a call.
                if ((state.value as String).length == 6) {
                    callback.invoke(state.value as String)
                }
                return Unit
            }
        }
    }
}
