/*
 * Holds the public playlists screen state, which the view model replaces through copy calls; it
 * starts in loading mode with page 1 queued and the default filter list.
 */
package com.cydedex.app.feature.explore

import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaylistFilterOption
import com.cydedex.app.feature.explore.PublicPlaylistsViewModelKt.DefaultPlaylistFilters

data class PublicPlaylistsUiState(
    val items: List<ContentSummary> = emptyList(),
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val nextPage: Int? = 1,
    val hasNextPage: Boolean = false,
    val filters: List<PlaylistFilterOption> = DefaultPlaylistFilters,
    val filter: String = "all",
    val query: String = "",
    val appliedQuery: String = ""
)
