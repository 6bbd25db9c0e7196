/*
 * Handles single-argument callbacks that write into one shared MutableState, and classId chooses
 * how the argument becomes the stored value. Most branches store the incoming String unchanged.
 * Others store false, a ContentSummary, a string passed through Trace.`_access$toAsciiDigits` and
 * cut to 11 characters, or a measured layout height, and one branch adds filter items to a lazy
 * list instead. The state is typed Any?, so each classId must receive an argument of the type its
 * branch casts to, or that cast throws.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.tracing.Trace
import androidx.work.`JobListenableFuture$1`
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.feature.profile.EMAIL_REGEX
import com.cydedex.app.ui.navigation.lastDownloadNotice

class BlogScreenLambda27(val state: MutableState<Any?>, val classId: Int) : Function1<Any?, Any?> {

    // classId picks which of the merged callbacks runs.
    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                state.value = obj as String
                return Unit
            }
            1 -> {
                state.value = obj as String
                return Unit
            }
            2 -> {
                state.value = obj as String
                return Unit
            }
            3 -> {
                // Case 3 adds one lazy-list item for each BlogOrder entry, with no keys. Each
                // item's content is a FilterSheetItem given the full entry list and this same
                // state.
                val items = obj as LazyListIntervalContent
                val list: List<BlogOrder> = BlogOrder.entries
                items.items(list.size, null, `JobListenableFuture$1`(23, list), ComposableLambdaImpl(FilterSheetItem(list, state, 0), true, -632812321))
                return Unit
            }
            4 -> {
                state.value = obj as String
                return Unit
            }
            5 -> {
                // Ignores its argument and resets the state to false.
                state.value = false
                return Unit
            }
            6 -> {
                state.value = obj as String
                return Unit
            }
            7 -> {
                state.value = obj as String
                return Unit
            }
            8 -> {
                state.value = obj as String
                return Unit
            }
            9 -> {
                // take(11) keeps at most the first 11 characters of the converted text, so a
                // 14-character result is cut to 11 and a 6-character one is kept whole.
                state.value = Trace.`_access$toAsciiDigits`(obj as String).take(11)
                return Unit
            }
            10 -> {
                state.value = obj as String
                return Unit
            }
            11 -> {
                state.value = obj as String
                return Unit
            }
            12 -> {
                state.value = obj as String
                return Unit
            }
            13 -> {
                state.value = obj as String
                return Unit
            }
            14 -> {
                val text = obj as String
                val regex = EMAIL_REGEX
                state.value = text
                return Unit
            }
            15 -> {
                val text = obj as String
                val regex = EMAIL_REGEX
                state.value = text
                return Unit
            }
            16 -> {
                val text = obj as String
                val regex = EMAIL_REGEX
                state.value = text
                return Unit
            }
            17 -> {
                val text = obj as String
                val regex = EMAIL_REGEX
                state.value = text
                return Unit
            }
            18 -> {
                state.value = obj as ContentSummary
                return Unit
            }
            19 -> {
                state.value = obj as String
                return Unit
            }
            else -> {
                val coordinates = obj as LayoutCoordinates
                // size is an IntSize in pixels, so the state receives an Int height such as 480,
                // not a Dp value.
                val height = coordinates.size.height
                val notice = lastDownloadNotice
                state.value = height
                return Unit
            }
        }
    }
}
