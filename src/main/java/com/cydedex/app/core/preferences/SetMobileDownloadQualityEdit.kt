/*
 * Saves the chosen mobile download quality by writing the option's value to its preference key,
 * replacing any earlier choice.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cydedex.app.core.model.PlaybackQualityOption

internal class SetMobileDownloadQualityEdit(
    private val appPreferences: AppPreferences,
    private val quality: PlaybackQualityOption,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[appPreferences.mobileDownloadQualityKey] = quality.value
    }
}
