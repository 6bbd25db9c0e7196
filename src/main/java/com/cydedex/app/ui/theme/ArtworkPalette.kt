package com.cydedex.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Nine colors derived from one artwork accent. Instances compare and hash by value, so the class
 * can serve as a value key.
 */
data class ArtworkPalette(
    val accent: Color,
    val accentStrong: Color,
    val topGlow: Color,
    val deepGlow: Color,
    val containerStart: Color,
    val containerEnd: Color,
    val line: Color,
    val textPrimary: Color,
    val textSecondary: Color,
)
