package com.cydedex.app.ui.navigation

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavHostController
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

/** Exposes the shared transition scope to the shell content below it. */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class SharedTransitionContent(
        private val navController: NavHostController,
        private val playerController: PlayerController,
        private val accessViewModel: AccessPolicyViewModel,
        private val alertState: GlobalBottomSheetAlertState,
        private val coroutineScope: CoroutineScope,
        private val blogFilterRequestKey: MutableIntState,
        private val blogActiveFilterCount: MutableIntState,
        private val handleBack: () -> Unit,
        private val tabRoutes: Set<String>,
        private val playerViewModel: NavigationPlayerViewModel,
        private val accessState: State<AccessState>,
        private val selectedTabRoute: MutableState<String>,
        private val snackbarHostState: SnackbarHostState,
        private val topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
        private val isPlayerExpanded: MutableState<Boolean>
) : @Composable (SharedTransitionScope) -> Unit {
    /**
     * Runs as composable content that receives the SharedTransitionScope. ShellContentLambda gets that
     * scope only through the composition local below, not as a parameter.
     */
    @Composable
    override fun invoke(sharedScope: SharedTransitionScope) {
        // Descendants read the scope from LocalSearchSharedTransitionScope, so it is not threaded
        // through each call. It is provided only inside this block.
        CompositionLocalProvider(LocalSearchSharedTransitionScope provides sharedScope) {
            // Builds a ShellContentLambda and invokes it at once, passing every dependency through
            // unchanged. A new instance is created each time this block recomposes, so state that
            // must outlive it sits in the passed holders.
            ShellContentLambda(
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
                    topBarScrollProgress = topBarScrollProgressByRoute,
                    isPlayerExpanded = isPlayerExpanded,
                    kind = 1
            )()
        }
    }
}
