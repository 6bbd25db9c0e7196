package com.cydedex.app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed component sizes. trackArtwork and playButton are both 56.
 */
data class MusicSaraSizes(
    val miniPlayerArtwork: Dp = 58.dp,
    val miniPlayerHeight: Dp = 74.dp,
    val cardWidth: Dp = 148.dp,
    val heroArtwork: Dp = 292.dp,
    val trackArtwork: Dp = 56.dp,
    val playButton: Dp = 56.dp,
    val iconButton: Dp = 40.dp,
)
