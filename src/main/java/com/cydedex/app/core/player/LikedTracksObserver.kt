package com.cydedex.app.core.player

import kotlinx.coroutines.flow.collectLatest

/** Streams `AppPreferences.likedTrackIds` into the controller and refreshes its snapshot. */
internal class LikedTracksObserver(private val controller: PlayerController) {

    /** Streams until the parent scope is cancelled. */
    suspend fun observe() {
        controller.preferences.likedTrackIds.collectLatest { liked ->
            controller.likedTrackIds = liked
            // Field is set first, so the rebuilt snapshot reflects the latest liked set.
            controller.updateSnapshot()
        }
    }
}
