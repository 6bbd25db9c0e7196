/*
 * Updates stored profile fields selectively: a blank name, email or avatar URL leaves the existing
 * value untouched, so empty input cannot erase it.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun AppPreferences.updateProfileInto(
    preferences: MutablePreferences,
    name: String,
    email: String,
    avatarUrl: String
) {
    if (name.isNotBlank()) preferences[userNameKey] = name
    if (email.isNotBlank()) preferences[userEmailKey] = email
    if (avatarUrl.isNotBlank()) preferences[avatarKey] = avatarUrl
}
