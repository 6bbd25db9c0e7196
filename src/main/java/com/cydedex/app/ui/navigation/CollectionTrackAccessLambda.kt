package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Checks download access to a single collection track, and downloads it only when that check
 * allows it. The track's position in the collection goes to the check.
 */
internal class CollectionTrackAccessLambda(
    private val playerModel: NavigationPlayerViewModel,
    private val accessModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val bottomSheetState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
) : (CollectionTrack, CollectionDetail, List<CollectionTrack>) -> Unit { override fun invoke(track: CollectionTrack, detail: CollectionDetail, tracks: List<CollectionTrack>) {
        val index = tracks.indexOfFirst { it.id == track.id }.takeIf { it >= 0 }
        // A new decision is made on every call. The download runs only through onAllowed.
        performAccessDecision(
            decision = accessModel.decide(track, detail, index),
            navController = navController,
            bottomSheetAlertState = bottomSheetState,
            snackbarHostState = snackbarHostState,
            coroutineScope = scope,
            onAllowed = { startTrackDownload(playerModel, track, detail, navController, snackbarHostState, scope) },
        )
    } }
