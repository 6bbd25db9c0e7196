/*
 * Exposes AppPreferences settings as a StateFlow and forwards each change to the matching
 * AppPreferences setter. Writes are fire-and-forget coroutines, so callers see results only
 * through settings.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.model.AppSettings
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProfileSettingsViewModel(
    val preferences: AppPreferences,
) : ViewModel() {

    /**
     * WhileSubscribed(2) keeps the upstream collection alive 2 ms after the last collector leaves,
     * and AppSettings() is the value read until the first emission.
     */
    val settings = preferences.settings.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2),
        AppSettings(),
    )

    fun setThemeMode(mode: AppThemeMode) {
        // Runs in viewModelScope, so an unfinished write is cancelled when the ViewModel is
        // cleared; the other setters behave the same way.
        viewModelScope.launch {
            preferences.setThemeMode(mode)
        }
    }

    fun setFadeTransitions(enabled: Boolean) {
        viewModelScope.launch {
            preferences.setFadeTransitions(enabled)
        }
    }

    fun setMobileDownloadQuality(quality: PlaybackQualityOption) {
        viewModelScope.launch {
            preferences.setMobileDownloadQuality(quality)
        }
    }

    fun setMobilePlaybackQuality(quality: PlaybackQualityOption) {
        viewModelScope.launch {
            preferences.setMobilePlaybackQuality(quality)
        }
    }

    fun setWifiDownloadQuality(quality: PlaybackQualityOption) {
        viewModelScope.launch {
            preferences.setWifiDownloadQuality(quality)
        }
    }

    fun setWifiPlaybackQuality(quality: PlaybackQualityOption) {
        viewModelScope.launch {
            preferences.setWifiPlaybackQuality(quality)
        }
    }
}
