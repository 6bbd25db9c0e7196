package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Checks access to a single collection track, and plays it only when that check allows it.
 */
internal class CollectionTrackAccessLambda(
    private val playerModel: NavigationPlayerViewModel,
    private val accessModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val bottomSheetState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
) : (CollectionDetail, CollectionTrack, Int) -> Unit { override fun invoke(detail: CollectionDetail, track: CollectionTrack, index: Int) {
        // A new decision is made on every call. Playback runs only through onAllowed.
        performAccessDecision(
            decision = accessModel.decide(track, detail, index),
            navController = navController,
            bottomSheetState = bottomSheetState,
            snackbarHostState = snackbarHostState,
            scope = scope,
            onAllowed = { playCollectionTrack(playerModel, track, detail, navController, snackbarHostState, scope) },
        )
    } }
