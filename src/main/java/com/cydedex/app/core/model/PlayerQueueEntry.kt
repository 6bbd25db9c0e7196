/*
 * Immutable record of one queued track: display text, several media URLs, a VIP flag, taxonomy id
 * lists, and a nullable source post id and local path.
 */
package com.cydedex.app.core.model

data class PlayerQueueEntry(
    val id: String,
    val title: String,
    val subtitle: String,
    val lyrics: String,
    val artworkUrl: String,
    val streamUrl: String,
    val downloadUrl: String,
    val playbackUrls: PlaybackSourceUrls,
    val requiresVip: Boolean,
    val categoryIds: List<Long>,
    val tagIds: List<Long>,
    val artistIds: List<Long>,
    val genreIds: List<Long>,
    val typeSlug: String,
    val sourcePostId: Long?,
    val localPath: String?,
)
