/*
 * One sheet action: its label, its style and an optional click handler.
 */
package com.cydedex.app.ui.components

data class SheetActionItem(
    val label: String,
    val style: GlobalBottomSheetAlertActionStyle,
    val onClick: Function0<Unit>?
)
