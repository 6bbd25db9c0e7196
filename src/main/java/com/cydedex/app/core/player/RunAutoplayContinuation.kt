/*
 * Extends the queue with recommended tracks after a seed track and advances playback if the old
 * queue had already ended. Recommendations exclude queued ids plus the last 30 played; if that
 * yields nothing, a second request excludes only queued ids. Every repository failure becomes an
 * empty result.
 */
package com.cydedex.app.core.player

import androidx.media3.common.Player
import com.cydedex.app.core.model.PlayerQueueEntry

internal suspend fun PlayerController.runAutoplayContinuation(seedTrack: PlayerQueueEntry) {
    try {
        val localTrackIds = queueEntries.map { it.id }.toSet()
        val recentPenaltyIds = runCatching { recentlyPlayedRepository.recentTrackIds(30) }
            .getOrDefault(emptySet())
        val continuation = runCatching {
            recommendationRepository.getContinuationTracks(
                queueEntry = seedTrack,
                excludedTrackIds = localTrackIds + recentPenaltyIds,
                limit = 15
            )
        }.getOrDefault(emptyList())
        val filteredContinuation = continuation.ifEmpty {
            runCatching {
                recommendationRepository.getContinuationTracks(
                    queueEntry = seedTrack,
                    excludedTrackIds = localTrackIds,
                    limit = 15
                )
            }.getOrDefault(emptyList())
        }
        // Read before enqueueing, so it reflects whether playback had stopped at the end of the
        // old queue.
        val endedAtQueueEnd = player.playbackState == Player.STATE_ENDED
        for (track in filteredContinuation) enqueue(track)
        val shouldStartInAppContinuation =
            filteredContinuation.isNotEmpty() && endedAtQueueEnd && player.hasNextMediaItem()
        if (shouldStartInAppContinuation) {
            // A continuation started after playback has already ended requires an explicit seek.
            player.seekToNextMediaItem()
        }
    } finally {
        // Reset in finally so autoplay can run again even when this call throws or is cancelled.
        autoplayInFlight = false
    }
}
