/*
 * Draws StatusDot with the captured colour and active flag. This constructor takes changed first,
 * before the values that StatusDot receives.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

internal class StatusDotLambda(
    // Not read; the flags passed on are constant.
    changed: Int,
    private val color: Color,
    private val active: Boolean
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(1)

        StatusDot(color, active, composer, updatedFlags)
    }
}
