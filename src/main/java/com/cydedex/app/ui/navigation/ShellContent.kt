/*
 * Shows one navigation destination inside a full-size box painted with the app background. A fixed
 * integer set at construction picks the archive screen, the archive tabs screen or the collection
 * screen. Each branch builds its click, download and playback callbacks from the shared
 * navigation, player, access, alert, snackbar and coroutine objects. It caches them with remember,
 * so the screen gets the same lambda instances across recompositions until one of the keys changes
 * identity.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.archive.ArchiveScreen
import com.cydedex.app.feature.archive.BrowseArchiveTabsScreen
import com.cydedex.app.feature.collection.CollectionScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the dependencies every branch needs. classId is fixed for the life of the instance, so one
 * instance always shows the same destination.
 */
class ShellContent(
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val playerViewModel: NavigationPlayerViewModel,
    private val snackbarHostState: SnackbarHostState,
    // Selects the destination: 0 = archive, 1 = archive tabs, anything else = collection.
    private val classId: Int
) {

    /**
     * Takes the same dependencies in a different order and passes 2 as classId, which lands in the
     * else branch of invoke, the collection screen.
     */
    constructor(
        playerController: PlayerController,
        navController: NavHostController,
        accessViewModel: AccessPolicyViewModel,
        alertState: GlobalBottomSheetAlertState,
        coroutineScope: CoroutineScope,
        playerViewModel: NavigationPlayerViewModel,
        handleBack: () -> Unit,
        snackbarHostState: SnackbarHostState
    ) : this(
        handleBack,
        navController,
        playerController,
        accessViewModel,
        alertState,
        coroutineScope,
        playerViewModel,
        snackbarHostState,
        2
    )

/**
 * As an operator invoke, an instance can be called directly as a composable, for example
 * content(scope, entry).
 */
@Composable
operator fun invoke(
    animatedScope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // RectangleShape gives background a plain rectangle, so the color fills the whole box with no
    // rounded corners.
    val canvas = androidx.compose.ui.graphics.RectangleShape
    val bg = appBackground
    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier.fillMaxSize().background(bg, canvas),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        // Any classId other than 0 or 1 shows the collection screen, including the 2 from the
        // secondary constructor.
        when (classId) {
            0 -> {
                // The remember keys are spread from this list. If any of these objects changes
                // identity, the content-click callback is created anew; otherwise the cached one
                // is reused.
                val um = listOf<Any?>(navController, playerController, accessViewModel, alertState, coroutineScope)
                val pServing = remember(*um.toTypedArray()) {
                    // Built by contentListClick below, so a tap passes both the tapped item and
                    // the whole list, which becomes the page queue.
                    contentListClick(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
                }
                val pCollection = remember(*listOf<Any?>(navController).toTypedArray()) {
                    // The same factory gets 11 here and 12 in the tabs branch. That argument is
                    // the only difference between the artist callbacks of the two archive screens.
                    AppNavGraphLambda19(navController, 11)
                }
                val pExercise = remember(*listOf<Any?>(playerViewModel, accessViewModel, navController, alertState, coroutineScope).toTypedArray()) {
                    // Built once per key set and handed to the screen as its download handler.
                    ContentDownloadLambda(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
                }
                ArchiveScreen(
                    onBack = handleBack,
                    onContentClick = pServing,
                    onArtistClick = pCollection,
                    onDownload = pExercise,
                    playerController = playerController
                )
            }
            // Matches the archive branch line for line except for the artist factory argument and
            // the screen it renders.
            1 -> {
                val um = listOf<Any?>(navController, playerController, accessViewModel, alertState, coroutineScope)
                val pServing = remember(*um.toTypedArray()) {
                    contentListClick(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
                }
                val pCollection = remember(*listOf<Any?>(navController).toTypedArray()) {
                    AppNavGraphLambda19(navController, 12)
                }
                val pExercise = remember(*listOf<Any?>(playerViewModel, accessViewModel, navController, alertState, coroutineScope).toTypedArray()) {
                    ContentDownloadLambda(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
                }
                BrowseArchiveTabsScreen(
                    onBack = handleBack,
                    onContentClick = pServing,
                    onArtistClick = pCollection,
                    onDownload = pExercise,
                    playerController = playerController
                )
            }
            else -> {
                val um = listOf<Any?>(navController, playerController, accessViewModel, alertState, coroutineScope)
                // Unlike the list screens, a tap here passes null instead of a queue context to
                // handleContentClick, so no page queue is built from surrounding items.
                val pFilter = remember(*um.toTypedArray()) {
                    { item: ContentSummary ->
                        handleContentClick(item, null, navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
                    }
                }
                val pItem = remember(*listOf<Any?>(playerController, accessViewModel, navController, alertState, coroutineScope).toTypedArray()) {
                    // The collection playback handler is keyed on the player controller, while the
                    // track and download handlers below are keyed on the player view model.
                    CollectionPlaybackLambda(playerController, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
                }
                val pTrack = remember(*listOf<Any?>(playerViewModel, accessViewModel, navController, alertState, coroutineScope).toTypedArray()) {
                    CollectionTrackAccessLambda(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
                }
                val pPlay = remember(*listOf<Any?>(playerViewModel, accessViewModel, navController, alertState, coroutineScope).toTypedArray()) {
                    // The factory is given 1 as its final argument, and the resulting handler is
                    // called with the collection detail first.
                    val downloadAll = MusicSaraShell10Lambda5(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope, 1)
                    // The batch handler takes the collection first and the tracks second.
                    val onDownloadAll: (List<CollectionTrack>, CollectionDetail) -> Unit = { tracks, detail -> downloadAll(detail, tracks) }
                    // The remember block returns this adapter, so the cached value the screen
                    // receives already takes tracks first and detail second.
                    onDownloadAll
                }
                // Arguments are passed by position, so reordering these lines changes which
                // callback each CollectionScreen parameter receives.
                CollectionScreen(
                    playerController,
                    pFilter,
                    pItem,
                    pTrack,
                    pPlay,
                    handleBack
                )
            }
        }
    }
}
}

/** A tap in a content list: the item plays (or opens) with the list as its page queue. */
private fun contentListClick(
    navController: NavHostController,
    playerController: PlayerController,
    accessViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
): (ContentSummary, List<ContentSummary>) -> Unit = { item, items ->
    handleContentClick(item, PlaybackQueueContext("", items), navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
}
