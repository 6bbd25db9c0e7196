/*
 * One labelled button of the global bottom-sheet alert, with its click handler.
 */
package com.cydedex.app.ui.components

data class GlobalBottomSheetAlertAction(
    val label: String,
    val onClick: () -> Unit,
)
