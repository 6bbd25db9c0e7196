/*
 * Captures lyrics and palette, then replays them into LyricsCard when invoked with a composer.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import com.cydedex.app.ui.theme.ArtworkPalette

class LyricsCardLambda(
    val lyrics: String,
    val palette: ArtworkPalette,
    flags: Int,
    val variant: Int,
) : (ComposerImpl, Int) -> Unit {
    /**
     * The changed argument is ignored; a fixed flag of 1 is passed on.
     */
    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) = LyricsCard(
        lyrics,
        palette,
        composer,
        AnchoredGroupPath.updateChangedFlags(1),
    )
}
