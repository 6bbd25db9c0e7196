/*
 * Click handler for the sheet's play row: a haptic tap, then onPlay, then onDismiss, in that
 * order.
 */
package com.cydedex.app.ui.components

import com.cydedex.app.ui.haptics.AppHaptics

class ContentQuickSheetOptionLambda(
    private val haptics: AppHaptics,
    private val onPlay: () -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        haptics.tap()
        onPlay()
        onDismiss()
    }
}
