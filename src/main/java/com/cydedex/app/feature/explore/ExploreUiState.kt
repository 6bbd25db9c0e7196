/*
 * Holds the explore screen's state, which starts out loading with an empty feed.
 */
package com.cydedex.app.feature.explore

import com.cydedex.app.core.model.HomeFeed

data class ExploreUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val feed: HomeFeed = HomeFeed()
)
