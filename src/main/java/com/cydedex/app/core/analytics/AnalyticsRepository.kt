package com.cydedex.app.core.analytics

import com.cydedex.app.core.network.MusicSaraApi
import com.cydedex.app.core.preferences.AppPreferences

import java.time.LocalDate

import kotlinx.coroutines.flow.first

/** đăng ký phiên (open / app_update) kèm thông tin máy lên máy chủ. */
class AnalyticsRepository(
    private val api: MusicSaraApi,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val preferences: AppPreferences,
) {
    /** Báo phiên hôm nay. Không ném lỗi — analytics không được phá vỡ app. */
    suspend fun reportSession() {
        // Any failure is swallowed before setAnalyticsPing runs, so nothing is recorded and the
        // next call tries again.
        runCatching {
            val info = deviceInfoProvider.collect()
            // ISO yyyy-MM-dd in the device's default time zone, so the once-a-day limit follows
            // local midnight.
            val today = LocalDate.now().toString()
            val lastDay = preferences.analyticsLastPingDay.first()
            val lastVersion = preferences.analyticsLastVersionCode.first()
            // 0 means nothing stored yet, so a first run reports "open". Stored 100 and now 101 is
            // an update; a downgrade is not.
            val versionChanged = lastVersion != 0 && info.appVersionCode > lastVersion
            // Chỉ gửi 1 lần/ngày, trừ khi vừa cập nhật lên bản mới.
            if (lastDay == today && !versionChanged) return
            val event = if (versionChanged) "app_update" else "open"
            api.trackSession(
                mapOf(
                    "install_uuid" to preferences.installId(),
                    "event" to event,
                    "platform" to info.platform,
                    "app_version" to info.appVersion,
                    "app_version_code" to info.appVersionCode.toString(),
                    "os_version" to info.osVersion,
                    "device_model" to info.deviceModel,
                    "device_manufacturer" to info.deviceManufacturer,
                    "locale" to info.locale,
                    "install_source" to info.installSource,
                ),
            )
            preferences.setAnalyticsPing(today, info.appVersionCode)
        }
    }
}
