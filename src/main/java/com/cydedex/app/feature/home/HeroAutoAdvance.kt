package com.cydedex.app.feature.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

// Moves the hero pager to the next page every three seconds while looping is enabled.
private suspend fun heroAutoAdvance(loop: Boolean, pagerState: PagerState) {
    if (!loop) {
        return
    }
    // Never exits on its own; it stops only when the calling coroutine is cancelled.
    while (true) {
        delay(3000)
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
