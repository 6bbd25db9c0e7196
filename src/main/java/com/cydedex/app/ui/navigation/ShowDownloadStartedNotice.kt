/*
 * Announces a started download in a short snackbar whose action opens the downloads route. The
 * public function launches the work in the caller's scope and returns at once, while a private
 * suspend overload waits for the snackbar result and navigates only on the action.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tells the user that the download of [title] started, with an action that opens the downloads.
 */
internal fun showDownloadStartedNotice(
    title: String,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    scope.launch {
        showDownloadStartedNotice(snackbarHostState, "دانلود «$title» آغاز شد", navController)
    }
}

private suspend fun showDownloadStartedNotice(
    snackbarHostState: SnackbarHostState,
    message: String,
    navController: NavHostController
) {
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = "دانلودها",
        duration = SnackbarDuration.Short
    )

    // A timeout or swipe yields Dismissed, so navigation happens only when the user taps the
    // action.
    if (result == SnackbarResult.ActionPerformed) {
        navController.navigatePushed("downloads")
    }
}
