/*
 * Builds continuation recommendations for a queue entry by passing its source post, artist, genre,
 * tag and category IDs to the music repository after one read of the session flow.
 */
package com.cydedex.app.core.recommendation

import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.first

class DefaultRecommendationRepository(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) {
    // Waits for the first session value before loading recommendations.
    suspend fun getContinuationTracks(
        queueEntry: PlayerQueueEntry,
        excludedTrackIds: Set<String>,
        limit: Int,
    ) = preferences.session.first().let {
        // Excluded IDs that aren't numeric are dropped before the call, so {"12", "abc"} becomes
        // {12L}.
        repository.loadRecommendations(
            queueEntry.sourcePostId,
            queueEntry.artistIds,
            queueEntry.genreIds,
            queueEntry.tagIds,
            queueEntry.categoryIds,
            excludedTrackIds.mapNotNull { it.toLongOrNull() }.toSet(),
            limit,
        )
    }
}
