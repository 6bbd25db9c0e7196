/*
 * Immutable snapshot of the artists archive screen: loading phases, loaded items, error text,
 * paging position and the current search query.
 */
package com.cydedex.app.feature.artistsarchive

data class ArtistsArchiveUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val items: List<Any>,
    val errorMessage: String?,
    val nextPage: Int?,
    val hasNextPage: Boolean,
    val searchQuery: String
)
