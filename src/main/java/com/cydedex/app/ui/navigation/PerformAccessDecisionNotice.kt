/*
 * Shows the given notice in a snackbar, suspending until it is dismissed.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState

internal suspend fun performAccessDecisionNotice(
    snackbarHostState: SnackbarHostState,
    notice: String
) {
    snackbarHostState.showSnackbar(message = notice)
}
