package com.cydedex.app.ui.theme

/**
 * Every group has a default, so MusicSaraTokens() is the full set used when none is provided.
 */
internal data class MusicSaraTokens(
    val spacing: MusicSaraSpacing = MusicSaraSpacing(),
    val radii: MusicSaraRadii = MusicSaraRadii(),
    val sizes: MusicSaraSizes = MusicSaraSizes(),
)
