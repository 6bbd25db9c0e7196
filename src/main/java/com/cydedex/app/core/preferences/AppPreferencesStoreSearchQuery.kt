/*
 * Moves a query to the front of the newline-joined search history kept in one preference, dropping
 * blank entries and earlier copies of it.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun AppPreferences.storeSearchQueryInto(preferences: MutablePreferences, normalized: String) {
    val current = preferences[searchHistoryKey].orEmpty()
        .split('\n')
        .map { it.trim() }
        .filter { it.isNotEmpty() && it != normalized }
    // Newest first; e.g. a thirteenth distinct query pushes the oldest one out, since only twelve
    // are kept.
    val updated = (listOf(normalized) + current).take(12)
    preferences[searchHistoryKey] = updated.joinToString("\n")
}
