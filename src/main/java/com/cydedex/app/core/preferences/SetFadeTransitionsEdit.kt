/*
 * Stores whether fade transitions are enabled by writing the given flag straight into its boolean
 * key.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFadeTransitionsEdit(
    private val appPreferences: AppPreferences,
    private val enabled: Boolean,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[appPreferences.fadeTransitionsKey] = enabled
    }
}
