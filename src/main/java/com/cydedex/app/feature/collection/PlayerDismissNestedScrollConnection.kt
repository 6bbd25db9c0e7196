package com.cydedex.app.feature.collection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Nested scroll connection that lets the player surface follow the finger
 * and dismiss when dragged down at the top of inner scrollers.
 */
internal class PlayerDismissNestedScrollConnection(
    private val isPlayerVisible: State<Boolean>,
    private val isQueueVisible: State<Boolean>,
    private val isDragDismissing: MutableState<Boolean>,
    private val dragOffsetY: androidx.compose.runtime.MutableFloatState,
    private val dismissThresholdPx: Float,
    private val flingDismissVelocityPx: Float,
    private val resetDragOffset: () -> Unit,
    private val currentOnDismiss: State<() -> Unit>,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Does nothing while the player is hidden, while the queue is shown, or once a dismiss has
        // begun.
        if (!isPlayerVisible.value || isQueueVisible.value || isDragDismissing.value) return Offset.Zero
        // Only finger drags move the surface; scroll from flings goes to the inner scroller.
        if (source != NestedScrollSource.Drag) return Offset.Zero

        // While the surface is already offset, it takes the drag first without going above its resting position.
        if (dragOffsetY.floatValue > 0f && available.y != 0f) {
            // Example: with offset 30 and delta -50, next is 0 and -30 is consumed, leaving -20
            // for the inner list.
            val next = (dragOffsetY.floatValue + available.y).coerceAtLeast(0f)
            val consumed = next - dragOffsetY.floatValue
            dragOffsetY.floatValue = next
            return Offset(0f, consumed)
        }
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (!isPlayerVisible.value || isQueueVisible.value || isDragDismissing.value) return Offset.Zero
        if (source != NestedScrollSource.Drag) return Offset.Zero

        // Inner list reached top and still scrolling down => move whole player surface.
        if (available.y > 0f) {
            // Only the downward delta the inner list left over is taken, so the list scrolls
            // first.
            dragOffsetY.floatValue += available.y
            return Offset(0f, available.y)
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // With no offset, the fling belongs to the inner scroller.
        if (!isPlayerVisible.value || dragOffsetY.floatValue <= 0f || isDragDismissing.value) return Velocity.Zero

        val shouldDismiss = dragOffsetY.floatValue >= dismissThresholdPx || available.y >= flingDismissVelocityPx
        if (shouldDismiss) {
            // This is set before onDismiss runs, so later scroll and fling events are ignored.
            isDragDismissing.value = true
            currentOnDismiss.value()
        } else {
            resetDragOffset()
        }
        // The whole velocity is consumed, so the inner list doesn't fling too.
        return available
    }
}
