/*
 * Finds where playback should start in a collection's track list and hands that index, the target
 * track, the list and the shuffle flag to handleCollectionPlayback along with the navigation and
 * alert handles.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Starts collection playback from a track of the collection (the first when none is given),
 * shuffled when asked.
 */
internal class CollectionPlaybackLambda(
    private val player: PlayerController,
    private val accessModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val bottomSheetState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
) : (CollectionDetail, CollectionTrack?, Boolean, Boolean) -> Unit { override fun invoke(detail: CollectionDetail, track: CollectionTrack?, shuffle: Boolean, premium: Boolean) {
        val visibleTracks = detail.tracks
        // A null track gives 0, and a track whose id is not in the list gives -1 here.
        val index = track?.let { picked -> visibleTracks.indexOfFirst { it.id == picked.id } } ?: 0
        // The guard also keeps coerceIn from throwing on the empty range 0..-1, so an empty
        // collection starts nothing.
        if (visibleTracks.isNotEmpty()) {
            // With five tracks, -1 clamps to 0 and a pick at position 2 stays 2.
            val startIndex = index.coerceIn(0, visibleTracks.lastIndex)
            val targetTrack = visibleTracks[startIndex]
            handleCollectionPlayback(
                accessModel,
                targetTrack,
                detail,
                startIndex,
                navController,
                bottomSheetState,
                snackbarHostState,
                scope,
                player,
                visibleTracks,
                shuffle,
            )
        }
    } }
