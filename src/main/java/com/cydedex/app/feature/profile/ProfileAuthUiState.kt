/*
 * Immutable auth screen state with no defaults; all ten fields are required, and only message and
 * resendCountdownLabel may be null.
 */
package com.cydedex.app.feature.profile

data class ProfileAuthUiState(
    val isLoading: Boolean,
    val message: String?,
    val messageKind: AuthMessageKind,
    val messageNonce: Long,
    val otpSentPhone: String,
    val authSuccessNonce: Long,
    val canResendOtp: Boolean,
    val resendCountdownLabel: String?,
    val rulesLink: String,
    val privacyLink: String
)
