package com.cydedex.app.feature.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SimCard
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.runtime.MutableState
import com.cydedex.app.core.model.AppSettings

/**
 * Adds two list items, playback quality and download quality, each with a Wi-Fi row and a cellular
 * row. Tapping a row only sets qualitySheetTarget, and the quality is chosen wherever that target
 * is read.
 */
internal fun LazyListScope.QualitySettingsItem(
    qualitySheetTarget: MutableState<PlaybackQualityTarget?>,
    settings: MutableState<AppSettings>,
) {
    item {
        SettingsSection(
            title = "کیفیت پخش",
            subtitle = "برای وای‌فای و اینترنت همراه، کیفیت پیش‌فرض جداگانه انتخاب کنید.",
        ) {
            SettingActionRow(
                title = "Wi-Fi",
                value = settings.value.videoQuality.wifiLabel(),
                icon = Icons.Rounded.Wifi,
                onClick = { qualitySheetTarget.value = PlaybackQualityTarget.Wifi },
            )
            SettingActionRow(
                title = "اینترنت همراه",
                value = settings.value.videoQuality.cellularLabel(),
                icon = Icons.Rounded.SimCard,
                onClick = { qualitySheetTarget.value = PlaybackQualityTarget.Cellular },
                showDivider = false,
            )
        }
    }
    item {
        SettingsSection(
            title = "کیفیت دانلود",
            subtitle = "کیفیت فایل‌های دانلودی بر اساس نوع اتصال. اگر کیفیت انتخابی موجود نباشد، نزدیک‌ترین کیفیت (۱۲۸ یا ۳۲۰) دانلود می‌شود.",
        ) {
            SettingActionRow(
                title = "Wi-Fi",
                value = settings.value.offlineDownloadWifiQuality.offlineLabel(),
                icon = Icons.Rounded.Wifi,
                onClick = { qualitySheetTarget.value = PlaybackQualityTarget.OfflineWifi },
            )
            SettingActionRow(
                title = "اینترنت همراه",
                value = settings.value.offlineDownloadCellularQuality.offlineLabel(),
                icon = Icons.Rounded.SimCard,
                onClick = { qualitySheetTarget.value = PlaybackQualityTarget.OfflineCellular },
                showDivider = false,
            )
        }
    }
}
