/*
 * Clears the search history in a preferences edit by storing an empty string, which leaves the key
 * present.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearSearchHistoryEdit(
    private val appPreferences: AppPreferences,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[appPreferences.searchHistoryKey] = ""
    }
}
