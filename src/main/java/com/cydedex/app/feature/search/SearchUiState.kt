/*
 * Immutable state for the search screen. By default the browse genres are loading and there is no
 * query, result or error.
 */
package com.cydedex.app.feature.search

import com.cydedex.app.core.model.BrowseGenre
import com.cydedex.app.core.model.SearchResult

data class SearchUiState(
    val query: String = "",
    val isSearching: Boolean = false,
    val isLoadingBrowseGenres: Boolean = true,
    val error: String? = null,
    val history: List<String> = emptyList(),
    val browseGenres: List<BrowseGenre> = emptyList(),
    val result: SearchResult = SearchResult(),
)
