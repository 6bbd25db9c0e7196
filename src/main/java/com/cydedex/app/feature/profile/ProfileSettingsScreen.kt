/*
 * Renders the settings screen from the view model's settings flow: a title row, then a lazy list
 * of the quality rows, the theme-mode section and the fade toggle, and a bottom sheet for picking
 * one quality. The only local state is qualitySheetTarget; QualitySettingsItem is handed the
 * holder, and any non-null value in it opens the sheet for that target. A pick is routed to the
 * setter matching the target and then clears the target, which closes the sheet; dismissing clears
 * it too. Every shown value is read from settings.value, so changes appear once the flow emits
 * them.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.LocalAppearanceConfig
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appSurface

/**
 * Settings: playback and download quality for Wi-Fi and mobile data, theme mode and the fade
 * between tracks. A quality row opens a sheet for its [QualityTarget].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileSettingsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileSettingsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so settings keeps its last value
    // meanwhile; it is read through .value at each use, so the readers recompose when it changes.
    val settings = viewModel.settings.collectAsStateWithLifecycle()
    // Null means no sheet is open; remember keeps it across recompositions, but not across a
    // configuration change or leaving the composition.
    val qualitySheetTarget = remember { mutableStateOf<QualityTarget?>(null) }
    // One state serves every target's sheet; skipPartiallyExpanded makes the sheet open straight
    // to full height instead of stopping half way.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeaderBackButton(onBack)
            Text(
                "تنظیمات",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // Bottom padding adds 28dp to the bottom chrome inset, so the last settings card is not
        // covered.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 12.dp,
                end = 20.dp,
                bottom = 28.dp + LocalBottomChromeInset.current,
            ),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // Called in the list scope rather than inside item, so any rows it shows are items it
            // adds itself; it gets the holder, not its value, so it can set the sheet target.
            QualitySettingsItem(qualitySheetTarget, settings)
            item {
                // Read from a composition local, so a new appearance config provided above this
                // screen recomposes this item.
                val appearance = LocalAppearanceConfig.current
                // When switching is disabled, every chip is disabled and the subtitle says the
                // mode is set by an administrator.
                val themeLocked = !appearance.themeSwitchEnabled
                // The configured theme applies when switching is disabled or the user has no
                // choice saved.
                val activeTheme = settings.value.themeMode.takeIf { appearance.themeSwitchEnabled }
                    ?: AppThemeMode.fromValue(appearance.themeMode.trim().lowercase())
                // For example, with themeSwitchEnabled false and a configured themeMode of " Dark
                // ", fromValue receives "dark", whatever the user saved.
                SettingsSection(
                    title = "حالت نمایش",
                    subtitle = if (themeLocked) {
                        "حالت نمایش اپ توسط مدیر تعیین شده و قابل تغییر نیست."
                    } else {
                        "ظاهر کل اپ را روی حالت خودکار، دارک یا لایت تنظیم کنید."
                    },
                ) {
                    // Gets the view model itself rather than a callback, so the call made when a
                    // chip is chosen is decided inside ThemeModeContent.
                    ThemeModeContent(
                        activeTheme = activeTheme,
                        themeLocked = themeLocked,
                        viewModel = viewModel,
                    )
                }
            }
            item {
                SettingsSection(title = "پخش", subtitle = "") {
                    // enabled is fixed to true, so the fade toggle stays usable even when the
                    // theme chips are locked; the new Boolean goes straight to setFadeTransitions.
                    SettingToggleRow(
                        icon = Icons.Rounded.GraphicEq,
                        title = "انتقال نرم بین آهنگ‌ها",
                        subtitle = "",
                        checked = settings.value.fadeTransitions,
                        onCheckedChange = viewModel::setFadeTransitions,
                        enabled = true,
                    )
                }
            }
        }
    }

    // Read once into a local so the when blocks below and the pick callback all see one non-null
    // target; the callback captures it, so a pick always applies to the target whose sheet is
    // showing.
    val target = qualitySheetTarget.value
    if (target != null) {
        // Whether the target is a download decides the subtitle; the title and the selected
        // quality follow the target.
        val isDownload = target == QualityTarget.WifiDownload || target == QualityTarget.MobileDownload
        // This when and the one for selectedQuality are expressions, so they must cover every
        // QualityTarget; a new target does not compile until it has a title here and a quality
        // below.
        val title = when (target) {
            QualityTarget.WifiPlayback -> "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634 \u0628\u0627 Wi-Fi"
            QualityTarget.MobilePlayback -> "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634 \u0628\u0627 \u062f\u0627\u062f\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647"
            QualityTarget.WifiDownload -> "\u06a9\u06cc\u0641\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0627 Wi-Fi"
            QualityTarget.MobileDownload -> "\u06a9\u06cc\u0641\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0627 \u062f\u0627\u062f\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647"
        }
        val subtitle = if (isDownload) {
            "\u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0631\u0648\u06cc \u0647\u0645\u06cc\u0646 \u0646\u0648\u0639 \u0627\u062a\u0635\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f."
        } else {
            "\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u067e\u062e\u0634\u200c\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0631\u0648\u06cc \u0647\u0645\u06cc\u0646 \u0646\u0648\u0639 \u0627\u062a\u0635\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f."
        }
        // For example, the target MobileDownload passes settings.value.mobileDownloadQuality to
        // the sheet as the selected option.
        val selectedQuality: PlaybackQualityOption = when (target) {
            QualityTarget.WifiPlayback -> settings.value.wifiPlaybackQuality
            QualityTarget.MobilePlayback -> settings.value.mobilePlaybackQuality
            QualityTarget.WifiDownload -> settings.value.wifiDownloadQuality
            QualityTarget.MobileDownload -> settings.value.mobileDownloadQuality
        }
        // A swipe or outside tap only clears the target; no setter runs, so the stored quality is
        // unchanged.
        ModalBottomSheet(
            onDismissRequest = { qualitySheetTarget.value = null },
            sheetState = sheetState,
            containerColor = appSurface,
        ) {
            // Runs once per pick: it writes through the setter matching the captured target first,
            // then clears the target to close the sheet.
            PlaybackQualitySheet(title, subtitle, selectedQuality) { option ->
                when (target) {
                    QualityTarget.WifiPlayback -> viewModel.setWifiPlaybackQuality(option)
                    QualityTarget.MobilePlayback -> viewModel.setMobilePlaybackQuality(option)
                    QualityTarget.WifiDownload -> viewModel.setWifiDownloadQuality(option)
                    QualityTarget.MobileDownload -> viewModel.setMobileDownloadQuality(option)
                }
                // Clearing ends the if block above and takes the sheet out of the composition;
                // sheetState.hide() is not called first.
                qualitySheetTarget.value = null
            }
        }
    }
}
