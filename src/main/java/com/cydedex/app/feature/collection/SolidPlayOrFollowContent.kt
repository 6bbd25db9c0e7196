/*
 * Draws either the solid play button or the follow pill as a Composer/changed-flags function,
 * chosen by the constructor used. It forwards one boolean and the click callback to the chosen
 * composable with a fixed changed value, and it does not use the incoming changed value.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.cydedex.app.ui.theme.ArtworkPalette

// The constructor used decides which button is drawn, not the flag's value.
internal class SolidPlayOrFollowContent private constructor(
    private val showFollowPill: Boolean,
    private val palette: ArtworkPalette, private val isPlaying: Boolean,
    private val onClick: () -> Unit
) :
    Function2<Composer, Int, Unit> {

    constructor(palette: ArtworkPalette, isPlaying: Boolean, onClick: () -> Unit) :
        this(false, palette, isPlaying, onClick)

    /**
     * Putting the Boolean before the palette sets this overload apart; the follow state is stored
     * in isPlaying and becomes PlayerFollowPill's first argument.
     */
    constructor(isFollowing: Boolean, palette: ArtworkPalette, onClick: () -> Unit) :
        this(true, palette, isFollowing, onClick)

    override fun invoke(composer: Composer, changed: Int) {
        if (!showFollowPill) {
            SolidPlayButton(
                palette, onClick, isPlaying,
                composer, updateChangedFlags(1)
            )
        } else {
            PlayerFollowPill(
                isPlaying, palette, onClick,
                composer, updateChangedFlags(1)
            )
        }
    }
}
