/*
 * Stores the supplied generated id as the install id only when no id is stored or the stored one
 * is blank, so an existing id is kept.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class InstallIdEdit(
    private val appPreferences: AppPreferences,
    private val generated: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val id = preferences[appPreferences.installIdKey]
        if (id.isNullOrBlank()) {
            preferences[appPreferences.installIdKey] = generated
        }
    }
}
