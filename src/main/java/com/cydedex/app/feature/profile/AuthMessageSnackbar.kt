/*
 * Shows one auth message as a snackbar. It records the message kind in shownKind, fires haptics
 * that match the kind, and replaces any snackbar already on screen before reporting back.
 */
package com.cydedex.app.feature.profile

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.cydedex.app.ui.haptics.AppHaptics
import kotlin.text.isBlank

internal suspend fun showAuthMessage(
    message: String,
    messageKind: AuthMessageKind,
    haptics: AppHaptics,
    snackbarHostState: SnackbarHostState,
    onMessageShown: () -> Unit,
    shownKind: MutableState<AuthMessageKind?>,
) {
    // Whitespace-only text also returns here, so shownKind and the haptics stay untouched.
    if (message.isBlank()) return
    shownKind.value = messageKind
    when (messageKind) {
        AuthMessageKind.Error -> haptics.fire(AppHaptics.Effect.DOUBLE, 0)
        AuthMessageKind.Info -> haptics.tap()
        AuthMessageKind.Success -> Unit
    }
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(message)
    // Runs only after showSnackbar returns, and that call suspends until the snackbar goes away.
    onMessageShown()
}
