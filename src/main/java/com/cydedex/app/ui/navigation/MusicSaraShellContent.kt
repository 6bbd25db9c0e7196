/*
 * Layers the shell's screen parts in one full-screen box: the scaffolded navigation body, the
 * bottom app chrome, a fading persistent top bar, the full-screen player, a snackbar host and the
 * bottom-sheet alert host. Later children draw over earlier ones, so the player covers the body
 * and chrome. Shared state links the layers. The chrome sets isPlayerExpanded to open the player,
 * and the player clears it on dismiss. The chrome also writes its measured pixel height into
 * chromeHeightPx. Download and content actions from the player go through
 * handlePlayerDownloadAction and handleContentClick.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.feature.collection.PlayerScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertHost
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun MusicSaraShellContent(
    modifier: Modifier,
    showAppChrome: Boolean,
    destinations: List<BottomDestination>,
    tabBarStyle: TabBarStyle,
    isPlayerExpanded: MutableState<Boolean>,
    playerController: PlayerController,
    navController: NavHostController,
    showPersistentTopBar: Boolean,
    topBarRoute: String?,
    topBarConfig: TopBarConfig?,
    playerViewModel: NavigationPlayerViewModel,
    accessViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    chromeHeightDp: Dp,
    blogFilterRequestKey: MutableIntState,
    blogActiveFilterCount: MutableIntState,
    handleBack: () -> Unit,
    tabRoutes: Set<String>,
    accessState: State<AccessState>,
    selectedTabRoute: MutableState<String>,
    topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
    playerSnapshot: State<PlayerSnapshot>,
    chromeHeightPx: MutableState<Int>,
    drawerState: DrawerState,
    downloads: State<Map<String, DownloadItem>>,
) {
    // The box fills the screen and paints the app background, so every layer below aligns against
    // the same bounds.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground),
    ) {
        // The body lambda is built here and called at once with the scaffold's inner padding.
        // Because contentWindowInsets is only the status bars, that padding covers the top inset
        // and not the navigation bar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            content = {
                ShellBodyLambda(
                    chromeHeightDp,
                    navController,
                    playerController,
                    accessViewModel,
                    alertState,
                    coroutineScope,
                    blogFilterRequestKey,
                    blogActiveFilterCount,
                    handleBack,
                    tabRoutes,
                    playerViewModel,
                    accessState,
                    selectedTabRoute,
                    snackbarHostState,
                    topBarScrollProgressByRoute,
                    isPlayerExpanded,
                )(it)
            },
            contentWindowInsets = WindowInsets.statusBars,
        )
        // While the chrome is hidden it is not measured, so chromeHeightPx keeps its last height;
        // MusicSaraShellChromeReset is what zeroes it.
        if (showAppChrome) {
            val snapshotState = playerSnapshot
            // A blank snapshot title means no playable item; for example, a title of "" gives
            // false. Tapping the mini player and the play-toggle click both only expand the
            // player, while onTogglePlayback does the actual toggling. onGloballyPositioned
            // rewrites chromeHeightPx in pixels on each layout.
            AppChrome(
                hasPlayableItem = snapshotState.value.title.isNotBlank(),
                snapshot = snapshotState.value,
                tabs = destinations,
                tabBarStyle = tabBarStyle,
                selectedTabRoute = selectedTabRoute.value,
                onExpandRequested = { isPlayerExpanded.value = true },
                onTogglePlaybackClicked = { isPlayerExpanded.value = true },
                onTogglePlayback = playerController::togglePlayback,
                onSkipNextRequested = ShellActionReference(playerController, 6),
                onSkipAdRequested = playerController::skipAd,
                onNavigate = { dest ->
                    // A tab switch pops back to the start, saving the tab left, as the drawer's does.
                    navController.navigate(dest.route) { AppNavGraphLambda19(navController, 0)(this) }
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { coords -> chromeHeightPx.value = coords.size.height },
            )
        }
        // Keeps the last shown top bar so it can still be drawn while fading out.
        val staticTopBar = remember { mutableStateOf<Pair<String, TopBarConfig>?>(null) }
        // The pair is refreshed only while the bar should show. If topBarConfig is null at that
        // moment, checkNotNull throws IllegalStateException, so a config is required whenever
        // showPersistentTopBar is true. A null route is stored as an empty string.
        if (showPersistentTopBar) {
            staticTopBar.value = Pair(topBarRoute.orEmpty(), checkNotNull(topBarConfig))
        }
        // The fade-in takes 250 ms and the fade-out takes 125 ms. During the fade-out,
        // staticTopBar still holds the last route and config, so the bar keeps something to draw.
        AnimatedVisibility(
            visible = showPersistentTopBar,
            enter = fadeIn(tween(250, easing = FastOutSlowInEasing)),
            exit = fadeOut(tween(125, easing = FastOutSlowInEasing)),
        ) {
            // The returned lambda runs with the AnimatedVisibilityScope as its receiver.
            MusicSaraShellTopBarLambda(
                staticTopBar,
                topBarRoute,
                navController,
                blogFilterRequestKey,
                coroutineScope,
                drawerState,
                topBarScrollProgressByRoute,
                blogActiveFilterCount,
            )(this)
        }
        // Both conditions must hold for the player to show: the expanded flag alone draws nothing
        // while the snapshot title is blank, and the flag is not cleared here in that case.
        PlayerScreen(
            visible = isPlayerExpanded.value && playerSnapshot.value.title.isNotBlank(),
            controller = playerController,
            downloads = downloads.value,
            onDismissRequested = { isPlayerExpanded.value = false },
            onDownloadAction = { current: PlayerQueueEntry, download: DownloadItem? ->
                // An existing download is paused or resumed; otherwise a new one starts after the
                // download access check.
                handlePlayerDownloadAction(
                    current,
                    download,
                    playerViewModel::pauseDownload,
                    playerViewModel::resumeDownload,
                    { entry: PlayerQueueEntry, albumTitle: String ->
                        MusicSaraShell10Lambda5(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope, 0)(entry, albumTitle)
                        // The explicit Unit makes this lambda return Unit whatever the invoked
                        // action returns.
                        Unit
                    },
                    playerSnapshot,
                )
            },
            onPauseDownload = playerViewModel::pauseDownload,
            onResumeDownload = playerViewModel::resumeDownload,
            onOpenDownloads = MusicSaraShell10Lambda6(navController, isPlayerExpanded, 0),
            onDownloadsAction = { item: ContentSummary, queue: PlaybackQueueContext ->
                // Content opened from the player collapses it first.
                collapsePlayer(isPlayerExpanded)
                handleContentClick(item, queue, navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
            },
            onOpenPlayer = MusicSaraShell10Lambda6(navController, isPlayerExpanded, 1),
            showArtistCard = accessState.value.config.player.artistCardVisible,
            showRelatedArtist = accessState.value.config.player.artistRelatedVisible,
            modifier = Modifier.fillMaxSize(),
        )
        // zIndex(1f) lifts the snackbar above its siblings, including the alert host declared
        // after it. With the chrome shown and the player collapsed, it sits chromeHeightDp up with
        // no navigation bar padding. With the player expanded, it takes navigation bar padding and
        // zero extra offset. With the chrome hidden and the player collapsed, it gets both
        // navigation bar padding and chromeHeightDp.
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = { data -> MusicSaraSnackbar(data) },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .zIndex(1f)
                .then(if (showAppChrome && !isPlayerExpanded.value) Modifier else Modifier.navigationBarsPadding())
                .padding(bottom = if (isPlayerExpanded.value) 0.dp else chromeHeightDp),
        )
        // Declared last, so bottom-sheet alerts draw over the body, chrome, top bar and player.
        GlobalBottomSheetAlertHost(state = alertState)
    }
}
