package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.FollowedArtist

/**
 * isLoading starts true so the first frame shows loading before refresh.
 */
data class FollowedArtistsUiState(
    val isLoading: Boolean = true,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<FollowedArtist> = emptyList(),
    /** ID of the artist whose follow state is being toggled (unfollow). */
    val busyArtistId: Long? = null,
)
