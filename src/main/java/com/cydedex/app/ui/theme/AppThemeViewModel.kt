/*
 * Exposes the stored settings as a StateFlow and passes the appearance and logo flows through
 * unchanged for the theme layer.
 */
package com.cydedex.app.ui.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.appearance.AppearanceStore
import com.cydedex.app.core.appearance.IntroLogoCache
import com.cydedex.app.core.model.AppSettings
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class AppThemeViewModel(
    preferences: AppPreferences,
    appearanceStore: AppearanceStore,
    introLogoCache: IntroLogoCache,
) : ViewModel() {
    /**
     * Readers see a default AppSettings() until preferences emit, and upstream collection stops 2
     * ms after the last subscriber leaves.
     */
    val settings = preferences.settings.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2L),
        initialValue = AppSettings(),
    )
    val appearance = appearanceStore.appearance
    val brandLogo = introLogoCache.logo
}
