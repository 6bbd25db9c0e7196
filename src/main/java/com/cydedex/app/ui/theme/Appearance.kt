/*
 * Turns a string-based AppearanceConfig into concrete Compose colors. resolveAppearance parses
 * each configured color with parseThemeColor and falls back to a built-in default whenever parsing
 * returns null. mergedWith overlays a dark or light palette onto the base extended colors in the
 * same way. parseThemeColor accepts "transparent", #RGB, #RRGGBB, #RRGGBBAA and rgb()/rgba() text,
 * and returns null for anything else.
 */
package com.cydedex.app.ui.theme

import androidx.compose.ui.graphics.Color
import com.cydedex.app.core.model.AppearanceConfig
import com.cydedex.app.core.model.PaletteColors
import kotlin.math.roundToInt

/**
 * Any palette entry that fails to parse keeps the receiver's color, so a partial palette overrides
 * only what it sets; primarySoft is primary at alpha primarySubtle.
 */
fun MusicSaraExtendedColors.mergedWith(
    palette: PaletteColors,
    primary: Color,
    primarySubtle: Float,
    success: Color,
    warning: Color,
): MusicSaraExtendedColors {
    return copy(
        background = parseThemeColor(palette.background) ?: background,
        backgroundElevated = parseThemeColor(palette.backgroundElevated) ?: backgroundElevated,
        surface = parseThemeColor(palette.surface) ?: surface,
        surfaceAlt = parseThemeColor(palette.surfaceAlt) ?: surfaceAlt,
        primary = primary,
        primarySoft = primary.copy(alpha = primarySubtle),
        text = parseThemeColor(palette.text) ?: text,
        muted = parseThemeColor(palette.muted) ?: muted,
        border = parseThemeColor(palette.border) ?: border,
        success = success,
        warning = warning,
    )
}

fun resolveAppearance(config: AppearanceConfig): ResolvedAppearance {
    val primary = parseThemeColor(config.primaryColor) ?: DefaultBrandPrimary
    val success = parseThemeColor(config.successColor) ?: DefaultBrandSuccess
    val warning = parseThemeColor(config.warningColor) ?: DefaultBrandWarning
    val danger = parseThemeColor(config.dangerColor) ?: DefaultBrandDanger
    // Dark and light share primary, success and warning and differ only in primarySoft alpha (0.20
    // vs 0.12); danger is kept outside the extended colors.
    return ResolvedAppearance(
        dark = DarkExtendedColors.mergedWith(config.dark, primary, 0.20f, success, warning),
        light = LightExtendedColors.mergedWith(config.light, primary, 0.12f, success, warning),
        danger = danger,
        introBackgroundStart = parseThemeColor(config.intro.backgroundStart) ?: DefaultIntroBackgroundStart,
        introBackgroundEnd = parseThemeColor(config.intro.backgroundEnd) ?: DefaultIntroBackgroundEnd,
    )
}

@Suppress("CyclomaticComplexMethod", "MagicNumber", "ReturnCount")
fun parseThemeColor(raw: String): Color? {
    val value = raw.trim()
    if (value.isEmpty()) return null
    if (value.equals("transparent", ignoreCase = true)) return Color.Transparent
    if (value.startsWith("#")) {
        val hex = value.drop(1)
            .let { current -> if (current.length == 3) current.map { "$it$it" }.joinToString("") else current }
        if (hex.length != 6 && hex.length != 8) return null
        if (!hex.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) return null
        val red = hex.substring(0, 2).toInt(16)
        val green = hex.substring(2, 4).toInt(16)
        val blue = hex.substring(4, 6).toInt(16)
        // The order is RRGGBBAA with alpha last, so "#11223380" gives alpha 0x80 = 128, and six
        // digits mean fully opaque.
        val alpha = if (hex.length == 8) hex.substring(6, 8).toInt(16) else 255
        return Color(red, green, blue, alpha)
    }
    if (value.startsWith("rgb", ignoreCase = true)) {
        // startsWith ignores case but rgbPattern does not, so "RGB(1,2,3)" passes here and then
        // returns null.
        val inside = rgbPattern.find(value)?.groupValues?.getOrNull(1) ?: return null
        val parts = inside.split(',').map { it.trim() }
        // The rgb/rgba prefix is not checked against the part count, and parts after the fourth
        // are ignored.
        if (parts.size < 3) return null
        val red = parts[0].toIntOrNull() ?: return null
        val green = parts[1].toIntOrNull() ?: return null
        val blue = parts[2].toIntOrNull() ?: return null
        // A present but malformed alpha component rejects the whole color.
        val alphaPart = parts.getOrNull(3)
        val alpha = if (alphaPart != null) alphaPart.toFloatOrNull() ?: return null else 1f
        // Out-of-range channels are clamped rather than rejected: "rgba(300, -5, 10, 0.5)" gives
        // 255, 0, 10 and alpha 127.5 rounded to 128.
        return Color(
            red.coerceIn(0, 255),
            green.coerceIn(0, 255),
            blue.coerceIn(0, 255),
            (alpha.coerceIn(0f, 1f) * 255).roundToInt(),
        )
    }
    return null
}

/**
 * Group 1 captures everything between the parentheses, and the match must span the whole trimmed
 * string.
 */
private val rgbPattern = Regex("""^rgba?\(([^)]*)\)$""")
