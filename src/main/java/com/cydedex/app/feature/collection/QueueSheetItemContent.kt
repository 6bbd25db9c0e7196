/*
 * Renders one row of a reorderable, swipe-to-remove queue inside a lazy list. The class is itself
 * a composable function of (LazyItemScope, Int), so one instance can serve as the item content for
 * every index. Each call reads the entry at that index and stacks a swipe background under a
 * QueueRow. Vertical drag state is shared by all rows through the dragged-index and Y-offset
 * holders, while each row keeps its own horizontal swipe offset. Gestures go to queueItemGestures,
 * which gets those shared holders and the move and remove callbacks.
 */
package com.cydedex.app.feature.collection

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex

import com.cydedex.app.core.model.PlayerQueueEntry

import kotlinx.coroutines.CoroutineScope

/**
 * Holds only inputs that don't depend on the row, so every index reuses them; indexOffset shifts
 * local indices into the caller's numbering, as onClick shows.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class QueueSheetItemContent(
    private val items: List<PlayerQueueEntry>,
    private val draggedIndexDelegate: MutableState<Int?>,
    private val dragOffsetYDelegate: MutableFloatState,
    private val removeThresholdPx: Float,
    private val maxRevealPx: Float,
    private val indexOffset: Int,
    private val onMove: (Int, Int) -> Unit,
    private val onRemove: (Int) -> Unit,
    private val onClickItem: (Int) -> Unit,
    private val listState: LazyListState,
    private val queueItemsDelegate: MutableState<List<PlayerQueueEntry>>,
    private val scope: CoroutineScope,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, or this throws.
        val item = items[index]
        // draggedIndexDelegate holds a single Int or null, so at most one row matches.
        val isDragged = draggedIndexDelegate.value == index
        // pointerInput is keyed on item.id rather than index, so it isn't restarted when the row
        // moves; latestIndex lets the gesture code read the row's current position.
        val latestIndex = rememberUpdatedState(index)
        // The dragged row grows by 4% on a slightly bouncy spring.
        val scale = animateFloatAsState(
            targetValue = if (isDragged) 1.04f else 1f,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f),
            label = "queue-row-scale",
        )
        // While any row is dragged, every other row fades to 45% opacity over 180 ms; with no
        // drag, all rows stay opaque.
        val alpha = animateFloatAsState(
            targetValue = if (draggedIndexDelegate.value != null && !isDragged) 0.45f else 1f,
            animationSpec = tween(180),
            label = "queue-row-alpha",
        )
        // Keyed on item.id, so the swipe offset follows the entry and restarts at 0 when a
        // different entry lands at this index.
        val offsetX =
            remember(item.id) {
                mutableFloatStateOf(0f)
            }
        // Share of the remove threshold covered so far; an offset of -60 with a 120 threshold
        // gives 0.5, and anything past the threshold clamps to 1.
        val revealProgress =
            (kotlin.math.abs(offsetX.floatValue) / removeThresholdPx).coerceIn(0f, 1f)
        with(itemScope) {
            // zIndex 1 draws the dragged row above the neighbours it overlaps.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .then(
                            if (isDragged) {
                                // The dragged row skips animateItem, so its placement isn't
                                // animated while the finger moves it.
                                Modifier
                            } else {
                                // Other rows animate fade-in, placement and fade-out on non-bouncy
                                // springs, so they slide aside as the dragged row passes.
                                Modifier.animateItem(
                                    fadeInSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMediumLow),
                                    placementSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold),
                                    fadeOutSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMediumLow),
                                )
                            },
                        ).zIndex(if (isDragged) 1f else 0f),
            ) {
                // isRemoveDirection is true only for leftward swipes, where the offset is
                // negative.
                QueueRowSwipeBackground(
                    revealProgress = revealProgress,
                    isRemoveDirection = offsetX.floatValue < 0f,
                    modifier = Modifier.matchParentSize(),
                )
                // The state holders themselves, not their current values, go to the graphics
                // layer; a click reports the index shifted by indexOffset.
                QueueRow(
                    entry = item,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .graphicsLayer(
                                QueueRowGraphicsLayer(
                                    isDragged = isDragged,
                                    scale = scale,
                                    rowAlpha = alpha,
                                    dragX = offsetX,
                                    dragOffsetY = dragOffsetYDelegate,
                                ),
                            ).pointerInput(item.id) {
                                // The handler writes this row's offsetX and updates the shared
                                // drag holders and queue list.
                                queueItemGestures(
                                    scope = scope,
                                    item = item,
                                    onMove = onMove,
                                    indexOffset = indexOffset,
                                    listState = listState,
                                    dragX = offsetX,
                                    onRemove = onRemove,
                                    latestIndex = latestIndex,
                                    draggedIndex = draggedIndexDelegate,
                                    dragOffsetY = dragOffsetYDelegate,
                                    queueItems = queueItemsDelegate,
                                    removeThresholdPx = removeThresholdPx,
                                    maxRevealPx = maxRevealPx,
                                )
                            },
                    onClick = { onClickItem(indexOffset + index) },
                )
            } // end outer Box
        }
    }
}
