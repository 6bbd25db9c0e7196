package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.MyPlaylist

/**
 * UI state for the user's playlists screen ([MyPlaylistsScreen]).
 *
 * @property deletingId the id of the playlist whose delete request is in flight,
 *   or null when none is.
 */
data class MyPlaylistsUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<MyPlaylist> = emptyList(),
    val currentPage: Int = 1,
    val hasNextPage: Boolean = false,
    val deletingId: Long? = null,
    /**
     * Id of the playlist a track is being added to, while the add request is
     * in flight. Null = idle.
     */
    val addingToPlaylistId: Long? = null,
    /**
     * Whether new playlists may be created.
     */
    val creationEnabled: Boolean = true,
    /**
     * Whether a new playlist needs approval.
     */
    val approvalRequired: Boolean = false,
)
