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
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

/**
 * Holds what one navigation destination needs and draws the screen chosen by kind. The same setup
 * is shared by the recently played and liked posts destinations.
 */
private class MusicSaraShellTabContent(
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
                    // not hand the screen a new callback.
                    navigationSongPlay@{ songs, selectedId ->
                        val selectedSong = songs.firstOrNull { song -> song.id == selectedId } ?: return@navigationSongPlay
                        // Plays the picked song without replacing the playlist. The three
                        // callbacks are the outcomes when playback is not allowed: demo lock,
                        // device denial and guest gate.
                        openPlayablePostOrDemoLockedWithoutPlaylistReplace(
                            playerController = playerController,
                            post = selectedSong,
                            userId = sessionContentUserId(
                                user = accessViewModel.user.value,
                            ),
                            isAuthenticated = accessViewModel.isAuthenticated.value,
                            showDemoLocked = {
                                showDemoLockedStreamingAlert(
                                    alertState = alertState,
                                    accessViewModel = accessViewModel,
                                    navController = navController,
                                    coroutineScope = coroutineScope,
                                )
                            },
                            showDeviceDenied = {
                                showDeviceDeniedStreamingSnackbar(
                                    coroutineScope = coroutineScope,
                                    snackbarHostState = snackbarHostState,
                                )
                            },
                            showGuestGate = {
                                showGuestStreamingAccessAlert(
                                    alertState = alertState,
                                    navController = navController,
                                    description = null,
                                    deviceLimitNotice = false,
                                )
                            },
                        )
                    }
                },
                remember(
                    playerViewModel,
                    accessViewModel,
                    navController,
                    alertState,
                    coroutineScope
                ) {
                    // This is an anonymous function, not a lambda, so that the bare return below
                    // leaves only this callback.
                    fun(postId: String) {
                        // Read on each tap rather than at composition, so a login that happens
                        // after the screen is drawn is respected.
                        val isAuthenticated = accessViewModel.isAuthenticated.value
                        if (!isAuthenticated) {
                            // Guests are blocked only when canToggleLikesForGuest says no.
                            // Otherwise they fall through and toggle like a signed-in user.
                            if (!canToggleLikesForGuest(isAuthenticated = isAuthenticated)) {
                                showGuestLikeGate(
                                    alertState = alertState,
                                    navController = navController,
                                    description = null,
                                    showLikePrompt = true,
                                )
                                // Skips toggleLike, so nothing changes while the gate is showing.
                                return
                            }
                        }
                        playerViewModel.toggleLike(
                            postId,
                        ) { shouldMarkFavoritesDirty ->
                            if (shouldMarkFavoritesDirty) {
                                // Runs only when toggleLike reports true, so a toggle that leaves
                                // favorites unchanged does not force a reload.
                                markFavoritesDirty()
                            }
                            // Makes the callback's result Unit, since the if above is a statement
                            // with no value.
                            Unit
                        }
                    }
                },
                playerController,
                null,
                isBottomBarVisible,
                null,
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
                    // An unknown selectedId finds no song and returns without playing or showing
                    // any alert.
                    navigationSongPlay@{ songs, selectedId ->
                        val selectedSong = songs.firstOrNull { song -> song.id == selectedId } ?: return@navigationSongPlay
                        openPlayablePostOrDemoLockedWithoutPlaylistReplace(
                            playerController = playerController,
                            post = selectedSong,
                            userId = sessionContentUserId(
                                user = accessViewModel.user.value,
                            ),
                            isAuthenticated = accessViewModel.isAuthenticated.value,
                            showDemoLocked = {
                                showDemoLockedStreamingAlert(
                                    alertState = alertState,
                                    accessViewModel = accessViewModel,
                                    navController = navController,
                                    coroutineScope = coroutineScope,
                                )
                            },
                            showDeviceDenied = {
                                showDeviceDeniedStreamingSnackbar(
                                    coroutineScope = coroutineScope,
                                    snackbarHostState = snackbarHostState,
                                )
                            },
                            showGuestGate = {
                                showGuestStreamingAccessAlert(
                                    alertState = alertState,
                                    navController = navController,
                                    description = null,
                                    deviceLimitNotice = false,
                                )
                            },
                        )
                    }
                },
                remember(
                    playerViewModel,
                    accessViewModel,
                    navController,
                    alertState,
                    coroutineScope
                ) {
                    // Anonymous function, so return exits only this callback and does not reach
                    // toggleLike.
                    fun(postId: String) {
                        val isAuthenticated = accessViewModel.isAuthenticated.value
                        if (!isAuthenticated) {
                            if (!canToggleLikesForGuest(isAuthenticated = isAuthenticated)) {
                                showGuestLikeGate(
                                    alertState = alertState,
                                    navController = navController,
                                    description = null,
                                    showLikePrompt = true,
                                )
                                return
                            }
                        }
                        playerViewModel.toggleLike(
                            postId,
                        ) { shouldMarkFavoritesDirty ->
                            if (shouldMarkFavoritesDirty) {
                                // Called only when toggleLike's callback reports true.
                                markFavoritesDirty()
                            }
                            Unit
                        }
                    }
                },
                playerController,
                null,
                isBottomBarVisible,
                null,
            )
        }
    }
}
