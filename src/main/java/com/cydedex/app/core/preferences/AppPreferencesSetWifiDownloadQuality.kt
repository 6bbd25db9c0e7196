/*
 * Records a download quality by writing quality.value under wifiDownloadQualityKey in the
 * MutablePreferences that is passed in.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cydedex.app.core.model.PlaybackQualityOption

internal fun AppPreferences.applyWifiDownloadQuality(
    preferences: MutablePreferences,
    quality: PlaybackQualityOption,
) {
    // Overwrites any value stored earlier under this key.
    preferences[wifiDownloadQualityKey] = quality.value
}
