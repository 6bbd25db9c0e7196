/*
 * Recomposition callback that calls SheetActionButton again with the captured action, container
 * color, click handler and modifier. The flags it receives are ignored, and updateChangedFlags(1)
 * is passed instead.
 */
package com.cydedex.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class SheetActionButtonLambda(
    private val action: SheetActionItem,
    private val containerColor: Color,
    private val onClick: Function0<Unit>,
    private val modifier: Modifier
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val `$composer` = composer
        SheetActionButton(this.action, this.containerColor, this.onClick, this.modifier, `$composer`, updateChangedFlags(1))
    }
}
