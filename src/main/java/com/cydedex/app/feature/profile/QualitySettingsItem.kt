/*
 * Adds two lazy-list items, one for playback quality and one for download quality, each with a
 * Wi-Fi row and a mobile-data row. Each row shows the label of the matching quality field read
 * from the settings state. Tapping a row changes no setting; it only writes one of four
 * QualityTarget values into the shared qualitySheetTarget state, so the caller can tell which
 * field the user picked.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SimCard
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cydedex.app.core.model.AppSettings

/**
 * Reading settings.value inside each item's content means the labels update whenever the settings
 * state changes.
 */
internal fun LazyListScope.QualitySettingsItem(
    qualitySheetTarget: MutableState<QualityTarget?>,
    settings: State<AppSettings>,
) {
    item {
        SettingsSection(
            title = "کیفیت پخش",
            subtitle = "برای وای‌فای و اینترنت همراه، کیفیت پیش‌فرض جداگانه انتخاب کنید.",
        ) {
            // Tapping records WifiPlayback as the target; any other value already held there is
            // overwritten.
            SettingActionRow(
                title = "Wi-Fi",
                value = settings.value.wifiPlaybackQuality.label(),
                icon = Icons.Rounded.Wifi,
                onClick = { qualitySheetTarget.value = QualityTarget.WifiPlayback },
            )
            // The divider is turned off on the last row so the section does not end with a
            // trailing separator.
            SettingActionRow(
                title = "اینترنت همراه",
                value = settings.value.mobilePlaybackQuality.label(),
                icon = Icons.Rounded.SimCard,
                onClick = { qualitySheetTarget.value = QualityTarget.MobilePlayback },
                showDivider = false,
            )
        }
    }
    // This second item follows the same layout as the playback item but reads and targets the
    // download quality fields.
    item {
        SettingsSection(
            title = "کیفیت دانلود",
            subtitle = "کیفیت فایل‌های دانلودی بر اساس نوع اتصال. اگر کیفیت انتخابی موجود نباشد، نزدیک‌ترین کیفیت (۱۲۸ یا ۳۲۰) دانلود می‌شود.",
        ) {
            SettingActionRow(
                title = "Wi-Fi",
                value = settings.value.wifiDownloadQuality.label(),
                icon = Icons.Rounded.Wifi,
                onClick = { qualitySheetTarget.value = QualityTarget.WifiDownload },
            )
            // This is the last row of the download section, so its divider is also turned off.
            SettingActionRow(
                title = "اینترنت همراه",
                value = settings.value.mobileDownloadQuality.label(),
                icon = Icons.Rounded.SimCard,
                onClick = { qualitySheetTarget.value = QualityTarget.MobileDownload },
                showDivider = false,
            )
        }
    }
}
