package com.cydedex.app.core.player

import com.cydedex.app.core.policy.AccessState

/** Applies an [AccessState] to the controller's subscriber flag and audio-ad config. */
internal class AccessStateApplier(private val controller: PlayerController) {

    /** Write-through for a freshly emitted [AccessState]. */
    fun applyAccessState(state: AccessState) {
        // Overwrites both fields on every emission; nothing here refreshes the snapshot.
        controller.audioAdsConfig = state.config.audioAds
        controller.isSubscriber = state.isSubscriber
    }
}
