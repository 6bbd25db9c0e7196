/*
 * Registers the queue rows with a lazy list: it takes one snapshot of the items state, derives
 * count, keys and content types from it, and builds a per-row composable that also gets the drag
 * state, scroll state and callbacks.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.cydedex.app.feature.search.SearchScreenItemsDefault3
import com.cydedex.app.feature.search.SearchTabsItemsDefault2

import kotlin.coroutines.`CombinedContext$$ExternalSyntheticLambda0`

import kotlinx.coroutines.internal.ContextScope

class QueueListLambda(
    val items: MutableState<List<*>>,
    val itemHeightPx: Float,
    val draggingId: MutableState<*>,
    val pointerOffsetY: Float,
    val scope: ContextScope,
    val onMove: Function1<*, *>,
    val currentIndex: Int,
    val leading: Function2<*, *, *>,
    val listState: LazyListState,
    val onSelect: Function1<*, *>,
    val dragOffset: ParcelableSnapshotMutableFloatState,
) : (LazyListIntervalContent) -> Unit {
    override fun invoke(content: LazyListIntervalContent) {
        // Reading the value once keeps size, keys, content types and row content all based on the
        // same list even if the state changes mid-call.
        val list = items.value
        val keySelector = `CombinedContext$$ExternalSyntheticLambda0`(5)
        val size = list.size
        val key = SearchTabsItemsDefault2(keySelector, list, 4)
        val contentType = SearchScreenItemsDefault3(list, 11, false)
        // Receives both the snapshot list and the items state object, along with the drag and
        // scroll values captured here.
        val itemContent =
            QueueSheetItemsIndexedDefault(
                list,
                itemHeightPx,
                draggingId,
                pointerOffsetY,
                scope,
                onMove,
                currentIndex,
                items,
                leading,
                listState,
                onSelect,
                dragOffset,
            )
        // An empty queue gives size 0, so no rows are registered.
        content.items(size, key, contentType, ComposableLambdaImpl(itemContent, true, -1091073711))
    }
}
