package com.cydedex.app.ui.haptics

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.annotation.RequiresApi

/**
 * Plays haptic effects through the [Vibrator] when available, falling back
 * to [View.performHapticFeedback] when the vibrator cannot deliver them.
 */
final class AppHaptics(
    val view: View,
    val vibrator: Vibrator?
) {
    /** True when the device has at least one vibrator we can route to. */
    val isSupported: Boolean = vibrator != null && vibrator.hasVibrator()

    /** A light click — used for taps on interactive elements. */
    fun tap() = fire(Effect.CLICK, HapticFeedbackConstants.KEYBOARD_TAP)

    /** A heavier click — used for long presses. */
    fun longPress() = fire(Effect.HEAVY, HapticFeedbackConstants.LONG_PRESS)

    fun fire(effect: Effect, fallback: Int) {
        // isSupported is fixed at construction, and without a vibrator even the view fallback is
        // skipped.
        if (!isSupported) return
        // Honour the user's system haptics preference when we can.
        val enabled = runCatching {
            // Missing or unreadable setting counts as enabled; only a stored 0 silences haptics.
            Settings.System.getInt(
                view.context.contentResolver,
                Settings.System.HAPTIC_FEEDBACK_ENABLED,
                1
            ) != 0
        }.getOrDefault(true)
        if (!enabled) return
        // If vibrate() throws, the effect counts as undelivered and the view fallback plays.
        val delivered = vibrator?.let { v ->
            runCatching {
                // Predefined effects need API 29; older versions get a one-shot of legacyLengthMs
                // milliseconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    v.vibrate(effect.toVibrationEffect())
                } else {
                    v.vibrate(effect.legacyLengthMs())
                }
            }.isSuccess
        } ?: false
        if (!delivered) {
            // The flag bypasses the view's own haptic setting; the system preference was already
            // checked.
            view.performHapticFeedback(fallback, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
        }
    }

    private companion object {
        @RequiresApi(Build.VERSION_CODES.Q)
        fun Effect.toVibrationEffect(): VibrationEffect = when (this) {
            Effect.CLICK -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            Effect.HEAVY -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
            Effect.TICK -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
            Effect.DOUBLE -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK)
        }

        /** One-shot vibration length for devices without predefined effects. */
        fun Effect.legacyLengthMs(): Long = when (this) {
            Effect.CLICK -> 12L
            Effect.HEAVY -> 22L
            Effect.TICK -> 12L
            Effect.DOUBLE -> 32L
        }
    }

    enum class Effect {
        CLICK,
        HEAVY,
        TICK,
        DOUBLE
    }
}
