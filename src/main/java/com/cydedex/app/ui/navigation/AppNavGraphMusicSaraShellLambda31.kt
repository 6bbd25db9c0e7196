/*
 * Draws one of two navigation destinations, search or artist, from a single class whose chosen
 * constructor fixes which one. The caller builds an instance with the shared controllers, state
 * holders and back handler, then invokes it with the AnimatedContentScope and back-stack entry on
 * each composition. The search branch publishes the animation scope through a composition local
 * before running the search content. The artist branch wraps ArtistScreen in a full-size
 * background box and remembers its click handlers across recompositions.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.artist.ArtistScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.appBackground

import kotlinx.coroutines.CoroutineScope

/**
 * Only the two public constructors below set kind, so it is always 0 or 1.
 */
class AppNavGraphMusicSaraShellLambda31 private constructor(
    // 0 renders the search destination, any other value the artist destination.
    private val kind: Int,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val handleBack: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * Both public constructors take the same types, so parameter order alone tells them apart:
     * navController first selects kind 1, the artist destination.
     */
    constructor(
        navController: NavHostController,
        playerController: PlayerController,
        accessViewModel: AccessPolicyViewModel,
        alertState: GlobalBottomSheetAlertState,
        coroutineScope: CoroutineScope,
        handleBack: () -> Unit,
        snackbarHostState: SnackbarHostState,
    ) : this(
        1,
        navController,
        playerController,
        accessViewModel,
        alertState,
        coroutineScope,
        handleBack,
        snackbarHostState,
    )

    /**
     * handleBack first selects kind 0, the search destination.
     */
    constructor(
        handleBack: () -> Unit,
        navController: NavHostController,
        playerController: PlayerController,
        accessViewModel: AccessPolicyViewModel,
        alertState: GlobalBottomSheetAlertState,
        coroutineScope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
    ) : this(
        0,
        navController,
        playerController,
        accessViewModel,
        alertState,
        coroutineScope,
        handleBack,
        snackbarHostState,
    )

    /**
     * Only the search branch reads scope and entry; the artist branch ignores both.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        when (kind) {
            0 -> {
                // Providing the scope here lets composables inside the search content read
                // LocalSearchAnimatedContentScope without taking it as a parameter.
                CompositionLocalProvider(LocalSearchAnimatedContentScope provides scope) {
                    // A new SearchRouteContent is built and invoked at once on every
                    // recomposition; its arguments come in a different order from this class's
                    // fields.
                    SearchRouteContent(
                        entry,
                        handleBack,
                        navController,
                        playerController,
                        accessViewModel,
                        alertState,
                        coroutineScope,
                        snackbarHostState,
                    )()
                }
            }
            else -> {
                // The box paints appBackground over the whole destination and anchors ArtistScreen
                // at the top start.
                Box(
                    modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                ) {

                // The handler is rebuilt only when one of these five keys changes, so a
                // recomposition with the same navController, playerController, accessViewModel,
                // alertState and coroutineScope reuses the existing instance.
                val onPlaylistClick = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                    ContentClickHandler(
                        navController,
                        playerController,
                        accessViewModel,
                        alertState,
                        snackbarHostState,
                        coroutineScope,
                    )
                }
                // Kept as the same lambda instance until navController changes. It opens the
                // archive seeded by the artist page.
                val onNavigate = remember(navController) { AppNavGraphLambda19(navController, 10) }
                // Arguments are positional: playlist click handler, navigation handler, then back
                // handler.
                ArtistScreen(
                    onPlaylistClick,
                    onNavigate,
                    handleBack,
                )
            }
            }
        }
    }
}
