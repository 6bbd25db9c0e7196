/*
 * Shows the short press-back-again-to-exit hint.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

internal suspend fun showExitHintSnackbar(snackbarHostState: SnackbarHostState) {
    // Dismissing first keeps repeated back presses from queueing hints behind the one already
    // showing.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(
        message = "برای خروج، یک‌بار دیگر دکمه برگشت را بزنید",
        duration = SnackbarDuration.Short,
    )
}
