/*
 * Draws the shell body inside a full-size box padded by the caller's inner padding. Within that
 * box it publishes the bottom-chrome height through LocalBottomChromeInset and composes
 * ShellContentLambda with kind 0, which selects the SharedTransitionLayout branch. The class only
 * holds the controllers, view models, state holders and callbacks that the content needs and
 * forwards every one of them unchanged. It reads none of that state itself.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController

import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * chromeHeightDp is the only field used here directly. The rest are passed by reference, so when
 * destinations write to the MutableState objects, the int states or the scroll-progress map, the
 * caller's state holders change too.
 */
internal class ShellBodyLambda(
    val chromeHeightDp: Dp,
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
) {

    /**
     * innerPadding is applied to the Box, so the content already sits inside it. The chrome inset
     * is a separate value that content must read and apply itself.
     */
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues,
    ) {
                            // Provide the bottom-chrome height so destinations can reserve space for it.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(innerPadding),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // Only composables inside this provider see chromeHeightDp.
                                // Outside it, LocalBottomChromeInset keeps whatever default it was
                                // declared with.
                                CompositionLocalProvider(LocalBottomChromeInset provides chromeHeightDp) {
                                    // A new ShellContentLambda is built on each recomposition and
                                    // invoked at once. This costs little because it only holds
                                    // references, and kind 0 routes into the shared-transition
                                    // branch.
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
                                        topBarScrollProgress = topBarScrollProgress,
                                        isPlayerExpanded = isPlayerExpanded,
                                        kind = 0,
                                    )()
                                }
                            }
    }
}
