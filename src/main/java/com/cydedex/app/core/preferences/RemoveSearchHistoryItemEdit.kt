/*
 * Removes one query from the search history, which is stored as newline-separated entries under a
 * single string key.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class RemoveSearchHistoryItemEdit(
    private val appPreferences: AppPreferences,
    private val query: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Entries are trimmed and blank ones dropped before matching, so a stored " a " is removed
        // for query "a" and every copy of the query goes.
        val nextHistory = preferences[appPreferences.searchHistoryKey]
            .orEmpty()
            .split('\n')
            .map(String::trim)
            .filter { it.isNotEmpty() && it != query }
            .joinToString(separator = "\n")

        preferences[appPreferences.searchHistoryKey] = nextHistory
    }
}
