/*
 * Adds or removes an artist id in the followed set, which is stored as newline-separated numbers
 * under one string key.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetArtistFollowedEdit(
    private val appPreferences: AppPreferences,
    private val followed: Boolean,
    private val artistId: Long,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Lines that don't parse as Long are dropped, and the set merges duplicate ids.
        val nextFollowedArtists = preferences[appPreferences.followedArtistsKey]
            .orEmpty()
            .split('\n')
            .mapNotNull { it.trim().toLongOrNull() }
            .toMutableSet()

        if (followed) nextFollowedArtists.add(artistId) else nextFollowedArtists.remove(artistId)

        // Sorting numerically keeps the stored order stable; for example, ids 30 and 7 are written
        // as "7\n30".
        preferences[appPreferences.followedArtistsKey] =
            nextFollowedArtists.sorted().joinToString(separator = "\n")
    }
}
