/*
 * Holds a status-bar appearance flag captured earlier and, when disposed as a DisposableEffect
 * result, writes it back to the window insets controller.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

/** Restores status-bar icon color when [BlogDetailScreen] leaves composition. */
class BlogStatusBarRestore(
    private val controller: WindowInsetsControllerCompat,
    private val wasLightStatusBars: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        controller.isAppearanceLightStatusBars = wasLightStatusBars
    }
}
