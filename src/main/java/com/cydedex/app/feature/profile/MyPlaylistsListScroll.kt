package com.cydedex.app.feature.profile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.cydedex.app.feature.blog.scrollStateLambda
import com.cydedex.app.feature.home.HomeViewModelCollector

/**
 * Watches the list's scroll position through `snapshotFlow` and forwards each
 * emitted value to [viewModel].
 */
suspend fun collectListScroll(listState: LazyListState, currentState: MutableState<MyPlaylistsUiState>, viewModel: MyPlaylistsViewModel) = snapshotFlow(scrollStateLambda(listState, currentState, 1)).collect(HomeViewModelCollector(12, viewModel))
