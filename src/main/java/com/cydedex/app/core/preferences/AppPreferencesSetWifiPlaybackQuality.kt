/*
 * Records a playback quality by writing quality.value under wifiPlaybackQualityKey in the
 * MutablePreferences that is passed in.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cydedex.app.core.model.PlaybackQualityOption

internal fun AppPreferences.applyWifiPlaybackQuality(
    preferences: MutablePreferences,
    quality: PlaybackQualityOption,
) {
    // Overwrites any value stored earlier under this key.
    preferences[wifiPlaybackQualityKey] = quality.value
}
