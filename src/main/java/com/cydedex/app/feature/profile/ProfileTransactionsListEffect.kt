package com.cydedex.app.feature.profile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.MutableState
import com.cydedex.app.feature.blog.BlogScreenLambda0
import com.cydedex.app.feature.home.HomeViewModelCollector

// Observes the list scroll state and forwards each emitted value to the view model.
suspend fun ProfileTransactionsListEffect(
    listState: LazyListState,
    state: MutableState<*>,
    viewModel: SubscriptionTransactionsViewModel
) {
    // snapshotFlow emits whenever the snapshot state read inside the block yields a value unequal
    // to the last one.
    val flow = AnchoredGroupPath.snapshotFlow(BlogScreenLambda0(listState, state, 2))
    // collect suspends until the calling coroutine is cancelled, so nothing can follow it.
    flow.collect(HomeViewModelCollector(14, viewModel))
}
