package com.cydedex.app.feature.profile

/**
 * Starts in loading state. Entries are typed List<Any?>, so they may be null.
 */
data class ProfileContentListState(
    val isLoading: Boolean = true,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<Any?> = emptyList()
)
