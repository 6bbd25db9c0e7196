/*
 * Describes one collection, with its tracks, related items and playlist cover data, as an
 * immutable value.
 */
package com.cydedex.app.core.model

/**
 * Only id is required; every other field defaults to empty, false, null or the type "album", so a
 * partly filled detail still constructs.
 */
data class CollectionDetail(
    val id: Long,
    val title: String = "",
    val artistNames: String = "",
    val description: String = "",
    val artworkUrl: String = "",
    val type: String = "album",
    val requiresVip: Boolean = false,
    val categoryIds: List<Long> = emptyList(),
    val tagIds: List<Long> = emptyList(),
    val artistIds: List<Long> = emptyList(),
    val genreIds: List<Long> = emptyList(),
    val artist: ContentSummary? = null,
    val tracks: List<CollectionTrack> = emptyList(),
    val related: List<ContentSummary> = emptyList(),
    val ownerName: String = "",
    val ownerAvatarUrl: String = "",
    val playlistCollage: List<String> = emptyList(),
    val playlistCoverImage: String = "",
    val isOfficial: Boolean = false,
)
