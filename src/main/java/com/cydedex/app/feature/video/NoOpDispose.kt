package com.cydedex.app.feature.video

import androidx.compose.runtime.DisposableEffectResult

/** Disposal leg for effects that have no resource to release. */
class NoOpDispose : DisposableEffectResult {
    /**
     * Empty because there is nothing to release.
     */
    override fun dispose() {
    }
}
