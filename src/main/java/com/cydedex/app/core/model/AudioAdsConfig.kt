/*
 * Holds audio ad settings as one immutable value.
 */
package com.cydedex.app.core.model

/**
 * All fields default, so a bare AudioAdsConfig() is disabled and carries no ads.
 */
data class AudioAdsConfig(
    val enabled: Boolean = false,
    val eligible: Boolean = false,
    val onlyForNonSubscribers: Boolean = true,
    val interval: Int = 10,
    val rotation: String = "sequence",
    val skipAfterSeconds: Int = 5,
    val loggingEnabled: Boolean = false,
    val ads: List<AudioAd> = emptyList(),
)
