/*
 * Holds the resolved dark and light colour sets plus the danger and intro gradient colours.
 */
package com.cydedex.app.ui.theme

import androidx.compose.ui.graphics.Color

data class ResolvedAppearance(
    val dark: MusicSaraExtendedColors,
    val light: MusicSaraExtendedColors,
    val danger: Color,
    val introBackgroundStart: Color,
    val introBackgroundEnd: Color,
)
