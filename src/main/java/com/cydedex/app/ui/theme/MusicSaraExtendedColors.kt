package com.cydedex.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Eleven colors with equality and hashing by value. The parameter order differs from the order
 * the colours are usually listed in, so callers pass them by name.
 */
data class MusicSaraExtendedColors(
    val background: Color,
    val backgroundElevated: Color,
    val surface: Color,
    val surfaceAlt: Color,
    val primary: Color,
    val primarySoft: Color,
    val text: Color,
    val muted: Color,
    val border: Color,
    val success: Color,
    val warning: Color,
)
