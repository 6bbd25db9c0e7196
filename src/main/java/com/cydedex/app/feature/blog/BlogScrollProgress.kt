/*
 * Maps the list's scroll position to a progress value from 0 to 1, which reaches 1 after a scroll
 * distance that depends on classId.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListState

import kotlin.ranges.coerceIn

internal class BlogScrollProgress(
    private val listState: LazyListState,
    private val classId: Int,
) : () -> Float {
    /**
     * classId 2 divides by 140 px and every other id by 120. For example, an offset of 60 on the
     * first item gives 60/120 = 0.5, and any later first item gives 1.
     */
    override fun invoke(): Float = when (classId) {
        2 -> {
            if (listState.firstVisibleItemIndex <= 0) {
                (listState.firstVisibleItemScrollOffset / 140f).coerceIn(0f, 1f)
            } else {
                1f
            }
        }
        else -> {
            if (listState.firstVisibleItemIndex <= 0) {
                (listState.firstVisibleItemScrollOffset / 120f).coerceIn(0f, 1f)
            } else {
                1f
            }
        }
    }
}
