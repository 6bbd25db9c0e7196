package com.cydedex.app.ui.theme

import androidx.compose.runtime.Composable

/**
 * Every group has a default, so MusicSaraTokens() is the full set used when none is provided.
 */
internal data class MusicSaraTokens(
    val spacing: MusicSaraSpacing = MusicSaraSpacing(),
    val radii: MusicSaraRadii = MusicSaraRadii(),
    val sizes: MusicSaraSizes = MusicSaraSizes(),
)

/**
 * Other name of [appTokens]; it lives in this file because both getters are `getAppTokens` on the
 * JVM.
 */
internal val AppTokens: MusicSaraTokens @Composable get() = appTokens
