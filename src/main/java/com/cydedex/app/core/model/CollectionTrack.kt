/*
 * Describes one track within a collection as an immutable value.
 */
package com.cydedex.app.core.model

/**
 * sourcePostId has no default, so callers must pass it even when it is null; localPath defaults to
 * null.
 */
data class CollectionTrack(
    val id: String,
    val title: String,
    val artistNames: String,
    val lyrics: String = "",
    val artworkUrl: String,
    val streamUrl: String,
    val downloadUrl: String,
    val playbackUrls: PlaybackSourceUrls = PlaybackSourceUrls(),
    val requiresVip: Boolean = false,
    val categoryIds: List<Long> = emptyList(),
    val tagIds: List<Long> = emptyList(),
    val artistIds: List<Long> = emptyList(),
    val genreIds: List<Long> = emptyList(),
    val typeSlug: String = "",
    val sourcePostId: Long?,
    val localPath: String? = null,
)
