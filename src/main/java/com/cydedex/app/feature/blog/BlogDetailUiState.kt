package com.cydedex.app.feature.blog

import com.cydedex.app.core.network.UiErrorMessage

/**
 * One blog post screen. detail holds the post with its related posts once loaded; until then
 * isLoading is true. A failed load leaves the last loaded detail in place and sets error.
 */
data class BlogDetailUiState(
    val detail: BlogPostDetail? = null,
    val isLoading: Boolean = true,
    val error: UiErrorMessage? = null,
)
