/*
 * Holds one snapshot of the blog list screen: posts, categories, filters, search text, paging and
 * loading flags, and an optional error.
 */
package com.cydedex.app.feature.blog

import com.cydedex.app.core.network.UiErrorMessage

/**
 * The defaults describe a first load in progress: page 1, no posts, no more pages, and isLoading
 * set.
 */
data class BlogUiState(
    val posts: List<BlogPost> = emptyList(),
    val categories: List<BlogTerm> = emptyList(),
    val filters: BlogFilters = BlogFilters(),
    val searchInput: String = "",
    val page: Int = 1,
    val hasMore: Boolean = false,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: UiErrorMessage? = null
)
