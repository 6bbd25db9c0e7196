/*
 * Records the theme mode by writing mode.value under themeModeKey in the MutablePreferences that
 * is passed in.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cydedex.app.core.model.AppThemeMode

internal fun AppPreferences.applyThemeMode(
    preferences: MutablePreferences,
    mode: AppThemeMode,
) {
    preferences[themeModeKey] = mode.value
}
