/*
 * Puts back the light or dark status and navigation bar appearance flags it was given when the
 * owning Compose DisposableEffect is disposed.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class AppearanceRestoreEffect(
    private val controller: WindowInsetsControllerCompat,
    private val wasLightStatusBars: Boolean,
    private val wasLightNavigationBars: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        controller.setAppearanceLightStatusBars(wasLightStatusBars)
        controller.setAppearanceLightNavigationBars(wasLightNavigationBars)
    }
}
