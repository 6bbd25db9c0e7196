/*
 * Adds a volume section and a theme-mode section to a lazy list. The theme section uses the
 * app-wide appearance config to decide whether the user may change the theme and which mode to
 * show as active. It then passes the result to ThemeModeContent.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.cydedex.app.core.model.AppSettings
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.ui.theme.LocalAppearanceConfig

internal fun LazyListScope.SoundAndThemeSettingsItem(settings: MutableState<AppSettings>, viewModel: ProfileSettingsViewModel) {
    item {
        SettingsSection(
            title = "صدا",
            subtitle = "صدای پخش را به سلیقه خودتان تنظیم کنید.",
        ) {
            PlaybackVolumeStepper(
                settings = settings.value,
                viewModel = viewModel,
            )
        }
    }
    item {
        // The appearance config comes from the composition local, so it is read inside the item
        // where the composable context is available.
        val appearance = LocalAppearanceConfig.current
        val themeLocked = !appearance.themeSwitchEnabled
        // The configured theme applies when switching is disabled or the user has no choice saved
        val activeTheme = settings.value.themeMode.takeIf { appearance.themeSwitchEnabled }
            ?: AppThemeMode.fromValue(appearance.themeMode.trim().lowercase())

        // The subtitle text also depends on the lock flag, so users see why the chips cannot be
        // used.
        SettingsSection(
            title = "حالت نمایش",
            subtitle = if (themeLocked) {
                "حالت نمایش اپ توسط مدیر تعیین شده و قابل تغییر نیست."
            } else {
                "ظاهر کل اپ را روی حالت خودکار، دارک یا لایت تنظیم کنید."
            },
        ) {
            ThemeModeContent(
                activeTheme = activeTheme,
                themeLocked = themeLocked,
                viewModel = viewModel,
            )
        }
    }
}
