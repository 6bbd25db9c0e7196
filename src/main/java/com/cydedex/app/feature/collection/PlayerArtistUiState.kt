/*
 * Immutable state that pairs an optional artist id and profile with loading and error flags; every
 * field defaults to null or false.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.model.ArtistProfile

data class PlayerArtistUiState(
    val artistId: Long? = null,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val artist: ArtistProfile? = null,
)
