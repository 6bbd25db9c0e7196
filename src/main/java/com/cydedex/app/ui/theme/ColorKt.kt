/*
 * Defines the theme's colours: brand defaults from AppConfig and fixed status colours, a dark and
 * a light extended colour set built from them, and a composition local that carries the active
 * set. The composable getters read whichever set is provided, so they work only during
 * composition. The brand getters at the end skip the composition local and read
 * AppPalettes.current directly.
 */
@file:JvmName("ColorKt")

package com.cydedex.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import com.cydedex.app.core.config.AppConfig

internal val DefaultBrandPrimary = Color(AppConfig.colorPrimary.toULong())
internal val DefaultBrandSuccess = Color(0xFF22C55E)
internal val DefaultBrandWarning = Color(0xFFF59E0B)
internal val DefaultBrandDanger = Color(0xFFEF4444)
internal val DefaultIntroBackgroundStart = Color(AppConfig.introBackgroundColorStart.toULong())
internal val DefaultIntroBackgroundEnd = Color(AppConfig.introBackgroundColorEnd.toULong())

/**
 * Both sets share the same brand primary, success and warning colours; they differ in the neutrals
 * and in primarySoft's alpha, 0.20 here against 0.12 in the light set.
 */
val DarkExtendedColors = MusicSaraExtendedColors(
    background = Color(0xFF101114),
    surface = Color(0xFF121317),
    surfaceAlt = Color(0xFF17191E),
    border = Color(0xFF20242B),
    primary = DefaultBrandPrimary,
    primarySoft = DefaultBrandPrimary.copy(alpha = 0.20f),
    text = Color(0xFFF8F8FB),
    muted = Color(0xFF9CA3AF),
    backgroundElevated = Color(0x1FFFFFFF),
    success = DefaultBrandSuccess,
    warning = DefaultBrandWarning,
)

val LightExtendedColors = MusicSaraExtendedColors(
    background = Color(0xFFF6F7FB),
    surface = Color.White,
    surfaceAlt = Color.White,
    border = Color(0xFFF0F2F7),
    primary = DefaultBrandPrimary,
    primarySoft = DefaultBrandPrimary.copy(alpha = 0.12f),
    text = Color(0xFF171923),
    muted = Color(0xFF667085),
    backgroundElevated = Color(0x1A111827),
    success = DefaultBrandSuccess,
    warning = DefaultBrandWarning,
)

/**
 * If nothing is provided, the default is AppPalettes.current's dark set, read at first access.
 */
internal val LocalMusicSaraExtendedColors = compositionLocalOf { AppPalettes.current.dark }

val appBackground: Color @Composable get() = LocalMusicSaraExtendedColors.current.background
val appSurface: Color @Composable get() = LocalMusicSaraExtendedColors.current.surface
val appSurfaceAlt: Color @Composable get() = LocalMusicSaraExtendedColors.current.surfaceAlt
val appBorder: Color @Composable get() = LocalMusicSaraExtendedColors.current.border
val appPrimary: Color @Composable get() = LocalMusicSaraExtendedColors.current.primary
val appPrimarySoft: Color @Composable get() = LocalMusicSaraExtendedColors.current.primarySoft
val appText: Color @Composable get() = LocalMusicSaraExtendedColors.current.text
val appMuted: Color @Composable get() = LocalMusicSaraExtendedColors.current.muted
val appSuccess: Color @Composable get() = LocalMusicSaraExtendedColors.current.success
val appWarning: Color @Composable get() = LocalMusicSaraExtendedColors.current.warning

/**
 * This is not composable and always returns the dark set's primary, whatever set the composition
 * provides.
 */
val brandPrimary: Color
    get() = AppPalettes.current.dark.primary

val brandDanger: Color
    get() = AppPalettes.current.danger
