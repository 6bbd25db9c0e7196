/*
 * Composes one of two levels of the navigation shell, chosen by kind. With 0 it opens a
 * SharedTransitionLayout and hands that scope to SharedTransitionContent; any other value builds
 * the NavHost, whose routes musicSaraShellDestinations registers. Both branches get the same
 * controllers, view models, state holders and callbacks, so one set of fields covers the whole
 * shell. The NavHost starts at "home" and sets all four enter, exit, pop-enter and pop-exit
 * transitions to None, so screens switch without the default NavHost animation.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * The shell body. The NavHost is wrapped in a [SharedTransitionLayout].
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class ShellContentLambda(
    val navController: NavHostController,
    val playerController: PlayerController,
    val accessViewModel: AccessPolicyViewModel,
    val alertState: GlobalBottomSheetAlertState,
    val coroutineScope: CoroutineScope,
    val blogFilterRequestKey: MutableIntState,
    val blogActiveFilterCount: MutableIntState,
    val handleBack: () -> Unit,
    val tabRoutes: Set<String>,
    val playerViewModel: NavigationPlayerViewModel,
    val accessState: State<AccessState>,
    val selectedTabRoute: MutableState<String>,
    val snackbarHostState: SnackbarHostState,
    val topBarScrollProgress: SnapshotStateMap<String, Float>,
    val isPlayerExpanded: MutableState<Boolean>,
    val kind: Int,
) {

    /**
     * Must be called during composition. kind is read on each call, so the caller picks the branch
     * only through the value it passes in the constructor.
     */
    @Composable
    operator fun invoke() {
        // 0: the shared-transition wrapper, otherwise the NavHost itself.
        when (kind) {
            // Inside this block, this is the SharedTransitionScope. SharedTransitionContent is
            // built from the shell state and then invoked with that scope. The scroll-progress map
            // is passed under the parameter name topBarScrollProgressByRoute.
            0 -> SharedTransitionLayout {
                // SharedTransitionContent provides this layout's scope to the search bars.
                SharedTransitionContent(
                    navController = navController,
                    playerController = playerController,
                    accessViewModel = accessViewModel,
                    alertState = alertState,
                    coroutineScope = coroutineScope,
                    blogFilterRequestKey = blogFilterRequestKey,
                    blogActiveFilterCount = blogActiveFilterCount,
                    handleBack = handleBack,
                    tabRoutes = tabRoutes,
                    playerViewModel = playerViewModel,
                    accessState = accessState,
                    selectedTabRoute = selectedTabRoute,
                    snackbarHostState = snackbarHostState,
                    topBarScrollProgressByRoute = topBarScrollProgress,
                    isPlayerExpanded = isPlayerExpanded,
                )(this)
            }
            else -> NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.fillMaxSize(),
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None },
                popEnterTransition = { EnterTransition.None },
                popExitTransition = { ExitTransition.None },
            ) {
                // Registers the shell routes on this graph builder. The start destination "home"
                // must be among them, because NavHost throws when its start destination is missing
                // from the graph.
                musicSaraShellDestinations(
                    snackbarHostState = snackbarHostState,
                    accessState = accessState,
                    selectedTabRoute = selectedTabRoute,
                    blogFilterRequestKey = blogFilterRequestKey,
                    blogActiveFilterCount = blogActiveFilterCount,
                    topBarScrollProgress = topBarScrollProgress,
                    navController = navController,
                    playerController = playerController,
                    alertState = alertState,
                    accessViewModel = accessViewModel,
                    playerViewModel = playerViewModel,
                    tabRoutes = tabRoutes,
                    handleBack = handleBack,
                    coroutineScope = coroutineScope,
                    isPlayerExpanded = isPlayerExpanded,
                )
            }
        }
    }
}
