/*
 * Draws SelectionCheck for the captured selected flag. It ignores invoke's Int and passes the
 * stored flags with the lowest bit set, ahead of the composer.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SelectionCheckLambda(
    private val changed: Int,
    private val selected: Boolean
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        SelectionCheck(updateChangedFlags(this.changed or 0b0001), composer, selected)
    }
}
