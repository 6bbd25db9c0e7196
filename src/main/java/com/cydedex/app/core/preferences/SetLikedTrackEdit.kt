/*
 * Adds or removes a track id in the liked set, which is stored as newline-separated strings under
 * one key; the given string is used as is, without trimming.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLikedTrackEdit(
    private val appPreferences: AppPreferences,
    private val liked: Boolean,
    private val normalized: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Stored entries are trimmed, blank ones dropped and duplicates merged before the change.
        val nextLikedIds = preferences[appPreferences.likedTracksKey]
            .orEmpty()
            .split('\n')
            .map(String::trim)
            .filter(String::isNotEmpty)
            .toMutableSet()

        if (liked) {
            nextLikedIds.add(normalized)
        } else {
            nextLikedIds.remove(normalized)
        }

        // Sorting is by string order, so "10" is written before "9".
        preferences[appPreferences.likedTracksKey] = nextLikedIds.sorted().joinToString(separator = "\n")
    }
}
