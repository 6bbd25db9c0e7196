/*
 * Builds a DeviceInfo from Build constants, the current locale, the installer package and this
 * app's package info. Failed locale or installer lookups fall back to "" or "unknown".
 */
package com.cydedex.app.core.analytics

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

/** Gom hằng số của `android.os.Build` và gói cài đặt thành một [DeviceInfo]. */
class DeviceInfoProvider(private val context: Context) {
    /**
     * This is a getter, so each access queries PackageManager again, and collect reads it twice.
     */
    private val installedPackage get() = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * osVersion holds the SDK level as digits, e.g. "34", not the release name.
     */
    fun collect(): DeviceInfo = DeviceInfo(
        osVersion = Build.VERSION.SDK_INT.toString(),
        deviceModel = Build.MODEL.orEmpty(),
        deviceManufacturer = Build.MANUFACTURER.orEmpty(),
        locale = runCatching { context.resources.configuration.locales[0].toString() }
            .getOrDefault(""),
        installSource = runCatching {
            val pm = context.packageManager
            val pkg = context.packageName
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30 and newer use this call. In both branches a null or blank name becomes
                // "unknown".
                pm.getInstallSourceInfo(pkg).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(pkg)
            }).let { it?.takeIf(String::isNotBlank) ?: "unknown" }
        }.getOrDefault("unknown"),
        appVersion = installedPackage.versionName.orEmpty(),
        appVersionCode = PackageInfoCompat.getLongVersionCode(installedPackage).toInt(),
    )
}
