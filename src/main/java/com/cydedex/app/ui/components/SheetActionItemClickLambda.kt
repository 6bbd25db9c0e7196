/*
 * Click handler that always runs onDismiss first and then the item's onClick, if one is set.
 */
package com.cydedex.app.ui.components

class SheetActionItemClickLambda(
    private val onDismiss: () -> Unit,
    private val item: SheetActionItem
) : Function0<Unit> {
    override fun invoke() {
        this.onDismiss()
        this.item.onClick?.invoke()
    }
}
