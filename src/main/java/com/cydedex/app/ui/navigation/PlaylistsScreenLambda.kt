/*
 * Renders the destination content for the two playlist list routes. Each instance holds the
 * navigation, player, access, alert, snackbar and coroutine dependencies. Its invoke composable
 * draws a full-screen background Box and one list screen chosen by classId. The list screen gets
 * the back handler, a remembered click callback, a default Modifier and a flag computed from
 * tabRoutes. A click leaves through navController: a user playlist pushes a collection route, and
 * a public item goes through handleContentClick with all held dependencies.
 */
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
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.feature.explore.PublicPlaylistsScreen
import com.cydedex.app.feature.profile.MyPlaylistsScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.AppBackground

import kotlinx.coroutines.CoroutineScope

// classId 0 shows the user's playlists, any other value the public playlists.
internal class PlaylistsScreenLambda(
    private val tabRoutes: Set<String>,
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val classId: Int,
) {
    /**
     * Because invoke is an operator, an instance can be called like a composable lambda that takes
     * an AnimatedContentScope and a NavBackStackEntry. Neither branch reads either argument;
     * everything the screens need comes from the constructor.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // classId is a constructor val, so one instance renders the same branch on every
        // recomposition, and a different screen needs a different instance.
        when (this.classId) {
            // Example: a MyPlaylist with id 42 makes the callback push
            // "collection/42?type=playlist" through navigatePushed.
            0 -> {
                // The Box fills the destination and paints AppBackground with a rectangle shape,
                // so the whole screen area is covered, and the list is placed at its top start.
                Box(
                    modifier = Modifier.fillMaxSize().background(AppBackground, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The playlist callback is remembered so recompositions reuse one lambda. It is
                    // rebuilt only when one of these five keys changes. A playlist opens its
                    // collection page. The fourth argument is true only when "profile/playlists"
                    // is not in tabRoutes.
                    MyPlaylistsScreen(
                        handleBack,
                        remember(
                            navController,
                            playerController,
                            accessViewModel,
                            alertState,
                            coroutineScope,
                        ) {
                            { playlist: MyPlaylist -> navController.navigatePushed("collection/${playlist.id}?type=playlist") }
                        },
                        Modifier,
                        !tabRoutes.contains("profile/playlists"),
                    )
                }
            }

            else -> {
                // Unlike the first branch, this click callback also captures snackbarHostState and
                // passes null as the second argument of handleContentClick. Any player, access
                // check, alert or snackbar effect of a public playlist click is therefore decided
                // inside that helper.
                Box(
                    modifier = Modifier.fillMaxSize().background(AppBackground, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Same shape as the classId 0 branch. A public playlist opens through the
                    // content click, and "explore/public_playlists" is checked against tabRoutes.
                    PublicPlaylistsScreen(
                        handleBack,
                        remember(
                            navController,
                            playerController,
                            accessViewModel,
                            alertState,
                            coroutineScope,
                        ) {
                            { item: ContentSummary ->
                                handleContentClick(item, null, navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
                            }
                        },
                        Modifier,
                        !tabRoutes.contains(
                            "explore/public_playlists"
                        ),
                    )
                }
            }
        }
    }
}
