/*
 * Wraps a CollectionHero call as a Composer/changed-flags function, holding every argument the
 * hero needs and forwarding them in constructor order on each invoke. The incoming changed value
 * is not used; a fixed constant passed through updateChangedFlags is sent instead.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.ui.theme.ArtworkPalette

internal class CollectionHeroContent(
    private val detail: CollectionDetail,
    private val palette: ArtworkPalette,
    private val count: Int,
    private val title: String,
    private val isPlaying: Boolean,
    private val onPlayPause: () -> Unit,
    private val onFollow: () -> Unit,
    private val onShuffle: () -> Unit,
    private val onShare: () -> Unit,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        CollectionHero(
            detail,
            palette,
            count,
            title,
            isPlaying,
            onPlayPause,
            onFollow,
            onShuffle,
            onShare,
            composer,
            updateChangedFlags(1572865)
        )
    }
}
