/*
 * Calls onAuthenticated once authSuccessNonce is above zero, then marks the navigation handled on
 * the view model; otherwise it does nothing.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.State

internal fun handleMobileVerifyAuthenticated(
    uiState: State<ProfileAuthUiState>,
    viewModel: ProfileAuthViewModel,
    onAuthenticated: () -> Unit,
) {
    if (uiState.value.authSuccessNonce <= 0L) return
    onAuthenticated()
    viewModel.onAuthNavigationHandled()
}
