/*
 * Draws three theme chips of equal width in one row. Each chip is marked selected by comparing its
 * mode with activeTheme and is disabled when themeLocked is true. A click only calls setThemeMode;
 * the highlighted chip changes when the caller passes a new activeTheme.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material.icons.rounded.SettingsBrightness
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.AppThemeMode

@Composable
internal fun ThemeModeContent(
    activeTheme: AppThemeMode?,
    themeLocked: Boolean,
    viewModel: ProfileSettingsViewModel,
) {
    // Each chip gets weight 1f, so the three chips split the row width evenly after the 10 dp
    // gaps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // If activeTheme is null, this comparison is false, as it is for the other two chips, so
        // no chip is shown as selected.
        ThemeModeChip(
            label = "اتوماتیک",
            icon = Icons.Rounded.SettingsBrightness,
            selected = activeTheme == AppThemeMode.System,
            enabled = !themeLocked,
            modifier = Modifier.weight(1f),
            onClick = { viewModel.setThemeMode(AppThemeMode.System) },
        )
        ThemeModeChip(
            label = "دارک",
            icon = Icons.Rounded.DarkMode,
            selected = activeTheme == AppThemeMode.Dark,
            enabled = !themeLocked,
            modifier = Modifier.weight(1f),
            onClick = { viewModel.setThemeMode(AppThemeMode.Dark) },
        )
        ThemeModeChip(
            label = "لایت",
            icon = Icons.Rounded.LightMode,
            selected = activeTheme == AppThemeMode.Light,
            enabled = !themeLocked,
            modifier = Modifier.weight(1f),
            onClick = { viewModel.setThemeMode(AppThemeMode.Light) },
        )
    }
}
