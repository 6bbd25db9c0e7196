package com.cydedex.app.core.player

import kotlinx.coroutines.flow.collectLatest

/**
 * Streams `AppPreferences.followedArtistIds` into the controller and refreshes its snapshot.
 * Counterpart to [LikedTracksObserver].
 */
internal class FollowedArtistsObserver(private val controller: PlayerController) {

    /** Streams until the parent scope is cancelled. */
    suspend fun observe() {
        controller.preferences.followedArtistIds.collectLatest { followed ->
            controller.followedArtistIds = followed.toSet()
            // Field is assigned before updateSnapshot, so the rebuilt snapshot contains the new
            // followed set.
            controller.updateSnapshot()
        }
    }
}
