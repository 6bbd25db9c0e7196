package com.cydedex.app.feature.home

import com.cydedex.app.core.model.HomeFeed
import com.cydedex.app.core.network.UiErrorMessage

/** UI state for the home screen. */
data class HomeUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: UiErrorMessage? = null,
    val feed: HomeFeed = HomeFeed(),
)
