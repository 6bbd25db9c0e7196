package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.profile.LikedPostsScreen
import com.cydedex.app.feature.recentlyplayed.RecentlyPlayedScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

/**
 * Holds what one navigation destination needs and draws the screen chosen by kind. The same setup
 * is shared by the recently played and liked posts destinations.
 */
internal class MusicSaraShellTabContent(
    private val tabRoutes: Set<String>,
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val playerViewModel: NavigationPlayerViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val kind: Int,
) {
    // kind 0 renders the recently played screen, any other value the liked posts screen.
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
    ) {
        when (this.kind) {
            0 -> recentlyPlayed()
            else -> likedPosts()
        }
    }

    @Composable
    private fun recentlyPlayed() {
        // The screen shows its own bottom bar only when "recently_played" is not one of tabRoutes.
        val isBottomBarVisible = !tabRoutes.contains("recently_played")
        Box(
            Modifier
                .fillMaxSize()
                .background(appBackground, RectangleShape),
            Alignment.TopStart
        ) {
            RecentlyPlayedScreen(
                handleBack,
                remember(
                    navController,
                    playerController,
                    accessViewModel,
                    alertState,
                    coroutineScope
                ) {
                    // Rebuilt only when one of the remember keys changes, so recomposition does
                    // not hand the screen a new callback. The item plays (or opens) after the
                    // access check, with the list as its queue.
                    ContentClickHandler(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
                },
                remember(
                    playerViewModel,
                    accessViewModel,
                    navController,
                    alertState,
                    coroutineScope
                ) {
                    // Downloads the item after the download access check.
                    ContentDownloadLambda(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
                },
                playerController,
                Modifier,
                isBottomBarVisible,
            )
        }
    }

    @Composable
    private fun likedPosts() {
        // The screen shows its own bottom bar only when "profile/likes" is not one of tabRoutes.
        val isBottomBarVisible = !tabRoutes.contains("profile/likes")
        Box(
            Modifier
                .fillMaxSize()
                .background(appBackground, RectangleShape),
            Alignment.TopStart
        ) {
            LikedPostsScreen(
                handleBack,
                remember(
                    navController,
                    playerController,
                    accessViewModel,
                    alertState,
                    coroutineScope
                ) {
                    // Rebuilt only when one of the remember keys changes, so recomposition does
                    // not hand the screen a new callback. The item plays (or opens) after the
                    // access check, with the list as its queue.
                    ContentClickHandler(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
                },
                remember(
                    playerViewModel,
                    accessViewModel,
                    navController,
                    alertState,
                    coroutineScope
                ) {
                    // Downloads the item after the download access check.
                    ContentDownloadLambda(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
                },
                playerController,
                Modifier,
                isBottomBarVisible,
            )
        }
    }
}
