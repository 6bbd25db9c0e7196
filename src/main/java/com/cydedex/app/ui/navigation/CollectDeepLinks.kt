/*
 * Suspends the caller while it collects the player view model's deep links, handing each one to a
 * DeepLinkCollector. That collector gets the navigation, player, access, alert and snackbar
 * dependencies passed in here.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

suspend fun collectDeepLinks(
    playerViewModel: NavigationPlayerViewModel,
    navController: NavHostController,
    playerController: PlayerController,
    accessViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
) {
    // Only one collector is built per call, so every link in this collection shares the same
    // dependencies.
    playerViewModel.deepLinks.collect(
        DeepLinkCollector(
            navController,
            playerViewModel,
            playerController,
            accessViewModel,
            alertState,
            snackbarHostState,
            coroutineScope
        )
    )
}
