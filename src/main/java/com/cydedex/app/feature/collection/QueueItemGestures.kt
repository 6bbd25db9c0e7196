/*
 * Sorts each touch on a queue row into a horizontal swipe, a long-press drag or a vertical scroll,
 * and drives shared Compose state from it. A swipe writes the row's horizontal offset into dragX,
 * and on release it launches either queueRowRemoveAnimation or queueRowSnapBack in the given
 * scope. A long press marks the row in draggedIndex and tracks its vertical displacement in
 * dragOffsetY. It also reorders queueItems live as the row's center passes its neighbours, then
 * reports a single onMove on release. A vertical move is left unconsumed so the enclosing lazy
 * list can scroll.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange

import com.cydedex.app.core.model.PlayerQueueEntry

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.queueItemGestures(
    scope: CoroutineScope,
    item: com.cydedex.app.core.model.PlayerQueueEntry,
    onMove: (fromIndex: Int, toIndex: Int) -> Unit,
    indexOffset: Int,
    listState: LazyListState,
    dragX: MutableFloatState,
    onRemove: (Int) -> Unit,
    latestIndex: State<Int>,
    draggedIndex: MutableState<Int?>,
    dragOffsetY: MutableFloatState,
    queueItems: MutableState<List<com.cydedex.app.core.model.PlayerQueueEntry>>,
    removeThresholdPx: Float,
    maxRevealPx: Float,
) {
    val touchSlop = viewConfiguration.touchSlop
    val longPressTimeoutMs = viewConfiguration.longPressTimeoutMillis
    // Each pass handles one press from first down to release; the down is accepted even if
    // something else already consumed it.
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        var accX = 0f
        var accY = 0f
        val downTime = down.uptimeMillis
        var mode = 0  // 0=undecided, 1=swipe, 2=longPress, 3=scroll
        var gestureEnded = false

        // Rules are tried in order, so horizontal travel past touch slop before the timeout beats
        // vertical travel, and once the timeout has passed the next event picks long press even
        // without movement.
        while (!gestureEnded) {
            val event = awaitPointerEvent()
            // Losing the pointer or releasing before any rule fires leaves mode at 0, so nothing
            // more happens for this gesture.
            val change = event.changes.find { it.id == down.id } ?: break
            if (!change.pressed) { gestureEnded = true; break }
            val delta = change.positionChange()
            accX += delta.x; accY += delta.y
            val elapsed = change.uptimeMillis - downTime
            when {
                elapsed < longPressTimeoutMs && abs(accX) > touchSlop && abs(accX) > abs(accY) -> {
                    mode = 1; change.consume()
                }
                elapsed >= longPressTimeoutMs -> {
                    mode = 2; change.consume()
                }
                // Vertical travel is not consumed, which leaves the scroll to the list.
                abs(accY) > touchSlop -> {
                    mode = 3
                }
                else -> continue
            }
            break
        }

        when (mode) {
            1 -> {
                while (true) {
                    val event = awaitPointerEvent()
                    val change = event.changes.find { it.id == down.id } ?: break
                    if (!change.pressed) {
                        // On release, a drag at or beyond removeThresholdPx in either direction
                        // passes an exit offset of three times maxRevealPx, signed like the drag,
                        // to queueRowRemoveAnimation; shorter drags go to queueRowSnapBack.
                        if (abs(dragX.floatValue) >= removeThresholdPx) {
                            val exitOffset = if (dragX.floatValue >= 0) maxRevealPx * 3f else -maxRevealPx * 3f
                            val cap = indexOffset
                            // Launched in the outer scope so the animation runs apart from this
                            // pointer coroutine, which goes back to waiting for the next press.
                            scope.launch {
                                queueRowRemoveAnimation(exitOffset, onRemove, cap, dragX, latestIndex)
                            }
                        } else {
                            scope.launch { queueRowSnapBack(dragX) }
                        }
                        break
                    }
                    val delta = change.positionChange()
                    change.consume()
                    val proposed = dragX.floatValue + delta.x
                    // Past maxRevealPx only 30% of the extra distance is applied; with maxRevealPx
                    // 100 and proposed 140, excess 40 gives 100 + 12 = 112.
                    val clamped = if (abs(proposed) <= maxRevealPx) proposed else {
                        val excess = abs(proposed) - maxRevealPx
                        val sign = if (proposed >= 0) 1f else -1f
                        sign * (maxRevealPx + excess * 0.3f)
                    }
                    dragX.floatValue = clamped
                }
            }
            2 -> {
                // The row is tracked by id as its list key, because its index and layout slot
                // change with every live swap.
                val itemKey = item.id
                val currentIndex = latestIndex.value
                draggedIndex.value = currentIndex
                dragOffsetY.floatValue = 0f
                while (true) {
                    val event = awaitPointerEvent()
                    val change = event.changes.find { it.id == down.id } ?: return@awaitEachGesture
                    if (!change.pressed) break
                    val delta = change.positionChange()
                    change.consume()
                    dragOffsetY.floatValue = dragOffsetY.floatValue + delta.y
                    val visibleItems = listState.layoutInfo.visibleItemsInfo
                    // If the dragged row leaves the visible items, the offset keeps growing but no
                    // swap is tried.
                    val draggedInfo = visibleItems.find { it.key == itemKey }
                    if (draggedInfo != null) {
                        // Center of the row's current layout slot plus how far the finger has
                        // moved it.
                        val centerY = draggedInfo.offset + draggedInfo.size / 2f + dragOffsetY.floatValue
                        val candidates = visibleItems.filter { it.key != itemKey }
                        val hovered = candidates.minByOrNull { ci ->
                            val ciCenter = ci.offset + ci.size / 2f
                            abs(ciCenter - centerY)
                        }
                        if (hovered != null) {
                            val currentList = queueItems.value
                            val fromIdx = currentList.indexOfFirst { it.id == itemKey }
                            val toIdx = currentList.indexOfFirst { it.id == hovered.key }
                            if (fromIdx != -1 && toIdx != -1 && toIdx != fromIdx) {
                                val hoverCenter = hovered.offset + hovered.size / 2f
                                // A swap needs the dragged center to pass the hovered row's center
                                // in the direction of travel; moving down onto a row centered at
                                // 300 needs centerY above 300.
                                val threshold = if (toIdx > fromIdx) centerY > hoverCenter else centerY < hoverCenter
                                if (threshold) {
                                    val delta2 = abs(hovered.offset - draggedInfo.offset).toFloat()
                                    val newList = currentList.toMutableList()
                                    val moved = newList.removeAt(fromIdx)
                                    newList.add(toIdx, moved)
                                    queueItems.value = newList
                                    draggedIndex.value = toIdx
                                    // The swap moves the row's slot by about delta2, so the offset
                                    // is corrected by the same amount to keep the row under the
                                    // finger; moving down with offset 70 past a 60 px gap leaves
                                    // 10.
                                    dragOffsetY.floatValue = dragOffsetY.floatValue - if (toIdx > fromIdx) delta2 else -delta2
                                }
                            }
                        }
                    }
                }
                // The final position is found by id in the rearranged list, and drag state is
                // cleared before reporting.
                val finalFromIdx = queueItems.value.indexOfFirst { it.id == itemKey }
                draggedIndex.value = null
                dragOffsetY.floatValue = 0f
                // A move is reported only when the position changed, with both queueItems
                // positions shifted by indexOffset.
                if (finalFromIdx != -1 && finalFromIdx != currentIndex) {
                    onMove(currentIndex + indexOffset, finalFromIdx + indexOffset)
                }
            }
            else -> { /* mode 0 or 3: scroll — let LazyColumn scroll */ }
        }
    }
}
