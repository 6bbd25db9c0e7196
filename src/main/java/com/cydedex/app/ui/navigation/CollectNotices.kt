package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.cydedex.app.core.notice.AppNotice
import com.cydedex.app.core.notice.NoticeAction
import com.cydedex.app.core.policy.AccessState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles notices one at a time. showSnackbar suspends until the snackbar times out or is
 * dismissed, so later notices wait until the current message is gone. A notice with a non-blank
 * action label shows it; tapping it opens the downloads, the subscription page or the sign-in (SMS
 * sign-in when the config asks for it).
 */
suspend fun collectNotices(
    playerViewModel: NavigationPlayerViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    accessState: State<AccessState>
) {
    playerViewModel.notices.collect(object : FlowCollector<AppNotice> {
        override suspend fun emit(notice: AppNotice) {
            val result = snackbarHostState.showSnackbar(notice.message, notice.actionLabel?.ifBlank { null }, duration = SnackbarDuration.Short)
            if (result == SnackbarResult.ActionPerformed) {
                when (notice.action) {
                    NoticeAction.OpenDownloads -> navController.navigatePushed("downloads")
                    NoticeAction.OpenSubscription -> navController.navigatePushed("profile/subscription")
                    NoticeAction.OpenAuth -> NavigationActionLambda(navController, accessState, 0)()
                    null -> Unit
                }
            }
        }
    })
}
