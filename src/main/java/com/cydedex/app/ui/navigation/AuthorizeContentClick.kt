/*
 * Checks whether a single content item may be streamed and, through performAccessDecision, starts
 * it and opens the Player screen. The item becomes an access subject and the repository returns a
 * decision. That decision goes to performAccessDecision with a block that first plays the item in
 * the given queue context and then navigates.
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

// Component: AppNavGraph
internal suspend fun authorizeContentClick(
    accessViewModel: AccessPolicyViewModel,
    item: ContentSummary,
    navController: NavHostController,
    bottomSheetAlertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    playerController: PlayerController,
    playbackQueueContext: PlaybackQueueContext,
) {
    val subject = item.toAccessSubject()
    // Suspends on the repository for the decision instead of reading a cached state snapshot.
    val decision = accessViewModel.repository.authorizeStream(subject)
    performAccessDecision(
        decision = decision,
        navController = navController,
        bottomSheetAlertState = bottomSheetAlertState,
        snackbarHostState = snackbarHostState,
        coroutineScope = coroutineScope,
    ) {
        playerController.play(
            summary = item,
            queueContext = playbackQueueContext,
        )
        navController.navigate(Player)
    }
}
