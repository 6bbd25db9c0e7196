package com.cydedex.app.core.analytics

/**
 * Thông tin máy người dùng gửi kèm khi đăng ký phiên vào máy chủ analytics.
 */
data class DeviceInfo(
    val osVersion: String,
    val deviceModel: String,
    val deviceManufacturer: String,
    val locale: String,
    val installSource: String, // installer package name, or "unknown"

    val platform: String = "android",
    val appVersion: String = "1.0.0",
    val appVersionCode: Int = 100,
)
