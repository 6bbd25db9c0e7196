/*
 * Reports, with the default snackbar duration, that the video's playback link is unavailable.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState

internal suspend fun showLinkNotAccessibleSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(
        message = "لینک پخش این ویدیو در دسترس نیست"
    )
}
