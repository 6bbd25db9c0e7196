/*
 * Launches a coroutine that checks stream access for a track in a collection and shapes playback
 * by the result. Every branch goes through performAccessDecision. Allowed plays the whole list,
 * and Demo plays only the tapped track as a limited preview. Any other resolution passes an empty
 * block, so nothing is started here.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessAction
import com.cydedex.app.core.policy.AccessResolution
import com.cydedex.app.core.policy.evaluateAccess
import com.cydedex.app.core.policy.toAccessSubject
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Component: AppNavGraph
internal fun handleCollectionPlayback(
    accessViewModel: AccessPolicyViewModel,
    item: CollectionTrack,
    detail: CollectionDetail,
    trackIndex: Int,
    navController: NavHostController,
    bottomSheetAlertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    playerController: PlayerController,
    tracks: List<CollectionTrack>,
    isShuffleEnabled: Boolean,
) {
    coroutineScope.launch {
        val subject = item.toAccessSubject(detail)
        // Evaluated synchronously against the repository's current state value, with trackIndex as
        // the track's position and null as the last argument.
        val decision = evaluateAccess(
            accessViewModel.repository.state.value,
            subject,
            AccessAction.Stream,
            trackIndex,
            null,
        )
        // Read from the view model's config, not the repository; a negative limit becomes 0, so -2
        // gives 0 while 3 stays 3. Only the Allowed branch uses it.
        val freeTracksLimit =
            accessViewModel.state.value.config.streamPolicy.freeTracksLimit.coerceAtLeast(0)
        when (decision.resolution) {
            AccessResolution.Allowed -> {
                performAccessDecision(
                    decision = decision,
                    navController = navController,
                    bottomSheetAlertState = bottomSheetAlertState,
                    snackbarHostState = snackbarHostState,
                    coroutineScope = coroutineScope,
                ) {
                    // Plays the full list from trackIndex, keeps the shuffle setting and passes
                    // the free-track count as the preview track count.
                    playerController.playCollection(
                        title = detail.title,
                        tracks = tracks,
                        startIndex = trackIndex,
                        sourceType = detail.type,
                        shuffled = isShuffleEnabled,
                        previewTrackCount = freeTracksLimit,
                        detail = detail,
                    )
                }
            }

            AccessResolution.Demo -> {
                performAccessDecision(
                    decision = decision,
                    navController = navController,
                    bottomSheetAlertState = bottomSheetAlertState,
                    snackbarHostState = snackbarHostState,
                    coroutineScope = coroutineScope,
                ) {
                    // The list holds only the tapped track, so the start index must be 0; passing
                    // trackIndex 4 here would point past a one-element list. Shuffle is forced
                    // off, and the preview length and message come from the decision.
                    playerController.playCollection(
                        title = detail.title,
                        tracks = listOf(item),
                        startIndex = 0,
                        sourceType = detail.type,
                        shuffled = false,
                        previewLimitMs = decision.previewLimitMs,
                        previewMessage = decision.message,
                        detail = detail,
                    )
                }
            }

            else -> {
                performAccessDecision(
                    decision = decision,
                    navController = navController,
                    bottomSheetAlertState = bottomSheetAlertState,
                    snackbarHostState = snackbarHostState,
                    coroutineScope = coroutineScope,
                ) { }
            }
        }
    }
}
