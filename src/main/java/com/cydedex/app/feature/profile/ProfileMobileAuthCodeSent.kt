package com.cydedex.app.feature.profile

import androidx.compose.runtime.State
import kotlin.text.isBlank

internal fun handleMobileAuthCodeSent(
    uiState: State<ProfileAuthUiState>,
    viewModel: ProfileAuthViewModel,
    onCodeSent: (String) -> Unit,
) {
    val phone = uiState.value.otpSentPhone
    // A blank phone means no code was sent yet or it was already handled.
    if (phone.isBlank()) return
    onCodeSent(phone)
    // Clear the sent phone so the navigation is triggered only once.
    val state = viewModel._uiState
    state.value = state.value.copy(otpSentPhone = "")
}
