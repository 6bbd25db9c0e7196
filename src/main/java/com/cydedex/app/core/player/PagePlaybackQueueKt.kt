/*
 * Maps one content summary onto a page-playback queue entry, picking a single playback URL and
 * carrying the summary's metadata and ids across.
 */
@file:JvmName("PagePlaybackQueueKt")

package com.cydedex.app.core.player

import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQualityOption
import java.util.Locale

/**
 * Checked against the lowercased type, so entries here must stay lowercase to match.
 */
private val NonTrackTypes = setOf("artist", "genre", "album", "playlist", "video")

/**
 * Builds a queue entry straight from the content summary. Returns null for collections,
 * non-track types and items without any playable URL.
 */
fun ContentSummary.toPageQueueTrack(): CollectionTrack? {
    if (isCollection || type.lowercase(Locale.ROOT) in NonTrackTypes) return null
    // Tries the Auto-quality URL first, then the stream URL, then the download URL, moving on at
    // each blank.
    val url = playbackUrls.resolve(PlaybackQualityOption.Auto).ifBlank { streamUrl.ifBlank { downloadUrl } }
    if (url.isBlank()) return null
    // An item that has only a download link still gets a non-blank stream URL here, through the
    // chosen url.
    return CollectionTrack(id = id.toString(), title = title, artistNames = subtitle, lyrics = lyrics, artworkUrl = imageUrl, streamUrl = streamUrl.ifBlank { url }, downloadUrl = downloadUrl, playbackUrls = playbackUrls, requiresVip = requiresVip, categoryIds = categoryIds, tagIds = tagIds, artistIds = artistIds, genreIds = genreIds, typeSlug = typeSlug.ifBlank { type }, sourcePostId = id)
}
