package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.cydedex.app.feature.downloads.DownloadsScreen
import com.cydedex.app.ui.theme.appBackground

/**
 * Destination content for the downloads, followed-artists and artists-archive routes.
 * The bottom bar is hidden when the route is not one of the top-level tabs.
 */
private class TabScreenContent(
    private val navController: NavHostController,
    private val handleBack: () -> Unit,
    private val tabRoutes: Set<String>,
    // 0: downloads, 1: followed artists, anything else: artists archive
    private val screen: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        when (screen) {
            0 -> Box(Modifier.fillMaxSize().background(appBackground)) {
                // A bound reference such as navController::navigateToPostDetail makes a new object
                // each time it is evaluated. Remembering it per navController gives
                // DownloadsScreen the same callback across recompositions.
                val onSkipHost = remember(navController) { navController::navigateToPostDetail }
                // True only when "downloads" is missing from tabRoutes, so this screen hides the
                // bottom bar whenever it is not registered as a tab.
                val sheetBottomBarHidden = !tabRoutes.contains("downloads")
                DownloadsScreen(
                    onSkipHost = onSkipHost,
                    onNavigateBack = handleBack,
                    forceHideBottomBarRequested = sheetBottomBarHidden,
                )
            }

            1 -> Box(Modifier.fillMaxSize().background(appBackground)) {
                // This string must match the tabRoutes entry exactly, including the "profile/"
                // prefix. Otherwise the bar is always hidden on this screen.
                val sheetBottomBarHidden = !tabRoutes.contains("profile/followed_artists")
                FollowedArtistsScreen(
                    onNavigateBack = handleBack,
                    onOpenArtist = remember(navController) {
                        // Remembered per navController so the reference stays stable. The archive
                        // branch opens artists through this same navigation target.
                        navController::navigateContentArtist
                    },
                    forceHideBottomBarRequested = sheetBottomBarHidden,
                )
            }

            else -> Box(Modifier.fillMaxSize().background(appBackground)) {
                val sheetBottomBarHidden = !tabRoutes.contains("artists_archive")
                ArtistsArchiveScreen(
                    onNavigateBack = handleBack,
                    onSelectArtist = remember(navController) {
                        navController::navigateContentArtist
                    },
                    forceHideBottomBarRequested = sheetBottomBarHidden,
                )
            }
        }
    }
}
