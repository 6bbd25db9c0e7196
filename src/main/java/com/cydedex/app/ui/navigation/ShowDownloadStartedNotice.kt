package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.navigation.NavHostController

private suspend fun showDownloadStartedNotice(
    snackbarHostState: SnackbarHostState,
    message: String,
    navController: NavHostController
) {
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = "دانلودها"
    )

    // Only a tap on the action opens downloads. A timeout or dismissal leaves the current screen.
    if (result == SnackbarResult.ActionPerformed) {
        navController.navigatePushed("downloads")
    }
}
