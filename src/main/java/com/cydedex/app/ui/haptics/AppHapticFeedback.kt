package com.cydedex.app.ui.haptics

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * A minimal [HapticFeedback] implementation that routes every haptic
 * request through [AppHaptics] as a tap.
 */
class AppHapticFeedback(val haptics: AppHaptics) : HapticFeedback {
    /**
     * Ignores the requested type, so every haptic request plays the same light tap.
     */
    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        haptics.tap()
    }
}
