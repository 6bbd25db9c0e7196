/*
 * Chooses the app's light or dark theme from the theme view model's flows and wraps the navigation
 * root in it. settings, appearance and brandLogo are collected as lifecycle-aware state, so a
 * change in any of them recomposes the content and reruns both the theme choice and the system bar
 * update.
 */
package com.cydedex.app

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.ui.navigation.MusicSaraRoot
import com.cydedex.app.ui.theme.AppThemeViewModel
import com.cydedex.app.ui.theme.MusicSaraTheme

//region FUNCTION: MusicSaraAppContent
@Composable
fun MusicSaraAppContent(activity: MainActivity, themeViewModel: AppThemeViewModel = hiltViewModel()) {
    val settings by themeViewModel.settings.collectAsStateWithLifecycle()
    val appearance by themeViewModel.appearance.collectAsStateWithLifecycle()
    val brandLogo by themeViewModel.brandLogo.collectAsStateWithLifecycle()

    // The user's own choice only counts while theme switching is enabled.
    val themeMode = settings.themeMode.takeIf { appearance.themeSwitchEnabled }
        ?: AppThemeMode.fromValue(appearance.themeMode.trim().lowercase())
    // Example: with themeSwitchEnabled false and appearance.themeMode " Dark ", the value is
    // trimmed and lowercased to "dark" before AppThemeMode.fromValue reads it, whatever the user's
    // setting says. System re-reads the device setting on each recomposition.
    val darkTheme = when (themeMode) {
        AppThemeMode.System -> isSystemInDarkTheme()
        AppThemeMode.Dark -> true
        AppThemeMode.Light -> false
    }

    // Runs after every successful composition, keeping the system bar icons in step with
    // darkTheme. Light icons are requested only for a light theme.
    SideEffect {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.isAppearanceLightStatusBars = !darkTheme
        controller.isAppearanceLightNavigationBars = !darkTheme
    }

    MusicSaraTheme(darkTheme, appearance, brandLogo) {
        MusicSaraRoot(null)
    }
}
//endregion
