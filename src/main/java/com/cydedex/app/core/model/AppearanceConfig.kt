/*
 * Carries appearance settings: color strings, theme mode, a theme-switch flag, intro styling, and
 * dark and light palettes.
 */
package com.cydedex.app.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding can skip absent keys.
 */
@Serializable
data class AppearanceConfig(
    val primaryColor: String = "",
    val successColor: String = "",
    val warningColor: String = "",
    val dangerColor: String = "",
    val themeMode: String = "",
    val themeSwitchEnabled: Boolean = true,
    val intro: IntroAppearance = IntroAppearance(),
    val dark: PaletteColors = PaletteColors(),
    val light: PaletteColors = PaletteColors(),
)
