package com.cydedex.app.feature.profile

class ProfileAuthOperation(
    private val model: ProfileAuthViewModel,
    private val normalizedIdentifier: String,
    private val normalizedPassword: String,
    private val mode: Int
) {
    // Mode 0 signs in with identifier and password; any other mode verifies an OTP code for the phone.
    suspend fun invoke() = when (mode) {
        // Login passes the identifier unchanged. OTP normalizes it as a phone and passes the
        // password value as verifyOtp's second argument.
        0 -> model.authRepository.login(normalizedIdentifier, normalizedPassword)
        else -> model.authRepository.verifyOtp(normalizedIdentifier.normalizePhone(), normalizedPassword)
    }

}
