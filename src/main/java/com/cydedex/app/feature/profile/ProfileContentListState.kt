package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.ContentSummary

/**
 * Starts in loading state.
 */
data class ProfileContentListState(
    val isLoading: Boolean = true,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<ContentSummary> = emptyList()
)
