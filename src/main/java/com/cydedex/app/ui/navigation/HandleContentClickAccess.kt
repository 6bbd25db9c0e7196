/*
 * Authorizes streaming of a clicked content item and routes the outcome. The item is turned into
 * an access subject and checked through the view model's repository, and that one result is handed
 * to both performAccessDecision and the handleAccessDecision block.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.toAccessSubject
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

internal suspend fun handleContentClickAccess(
    accessViewModel: AccessPolicyViewModel,
    item: ContentSummary,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    queueContext: PlaybackQueueContext,
    playerController: PlayerController
) {
    val result = accessViewModel.repository.authorizeStream(item.toAccessSubject())
    // The trailing block is only passed here, not run; performAccessDecision decides whether and
    // when handleAccessDecision runs.
    performAccessDecision(result, navController, alertState, snackbarHostState, coroutineScope) {
        handleAccessDecision(result, item, queueContext, playerController)
    }
}
