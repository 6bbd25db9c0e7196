package com.cydedex.app.feature.archive

import com.cydedex.app.core.model.ContentSummary

/**
 * One tab's list. The parameter order is the one BrowseArchiveTabsViewModel passes by position.
 * loadedOnce turns true only after a successful load.
 */
data class BrowseArchiveTabState(
    val items: List<ContentSummary> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
    val nextPage: Int? = null,
    val hasNextPage: Boolean = false,
    val loadedOnce: Boolean = false,
)

/**
 * The tabbed archive: the tab chips in order, the selected tab's key, and each tab's list by key.
 */
data class BrowseArchiveTabsUiState(
    val title: String = "",
    val archiveParams: Map<String, String> = emptyMap(),
    val activeTabKey: String = "latest",
    val tabs: List<BrowseArchiveTab> = emptyList(),
    val tabStates: Map<String, BrowseArchiveTabState> = emptyMap(),
)
