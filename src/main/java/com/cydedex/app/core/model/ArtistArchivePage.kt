package com.cydedex.app.core.model

/**
 * Same shape as ArchivePage, but holds FollowedArtist items in a read-only List.
 */
data class ArtistArchivePage(
    val items: List<FollowedArtist>,
    val currentPage: Int,
    val nextPage: Int?,
    val hasNextPage: Boolean,
)
