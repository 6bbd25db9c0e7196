package com.cydedex.app.feature.artist

import com.cydedex.app.core.model.ArtistProfile

/**
 * artist stays null until the first load succeeds. isFollowBusy is true while a follow toggle is
 * running.
 */
data class ArtistUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val artist: ArtistProfile? = null,
    val isFollowBusy: Boolean = false,
)
