/*
 * Saves a queue entry as a recently played row, copying its track fields and stamping the play
 * time from System.currentTimeMillis().
 */
package com.cydedex.app.core.player

import com.cydedex.app.core.database.RecentlyPlayedEntity
import com.cydedex.app.core.model.PlayerQueueEntry

suspend fun PlayerController.recordRecentlyPlayed(entry: PlayerQueueEntry) {
    // Entries with a blank id are dropped, because the id becomes the stored trackId.
    if (entry.id.isBlank()) return

    recentlyPlayedRepository.dao.upsert(
        RecentlyPlayedEntity(
            trackId = entry.id,
            title = entry.title,
            subtitle = entry.subtitle,
            artworkUrl = entry.artworkUrl,
            streamUrl = entry.streamUrl,
            downloadUrl = entry.downloadUrl,
            playbackUrls = entry.playbackUrls,
            requiresVip = entry.requiresVip,
            typeSlug = entry.typeSlug,
            sourcePostId = entry.sourcePostId,
            playedAt = System.currentTimeMillis()
        )
    )
}
