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
import com.cydedex.app.feature.artistsarchive.ArtistsArchiveScreen
import com.cydedex.app.feature.downloads.DownloadsScreen
import com.cydedex.app.feature.profile.FollowedArtistsScreen
import com.cydedex.app.ui.theme.appBackground

/**
 * Destination content for the downloads, followed-artists and artists-archive routes.
 * The bottom bar is hidden when the route is not one of the top-level tabs.
 */
internal class TabScreenContent(
    private val navController: NavHostController,
    private val handleBack: () -> Unit,
    private val tabRoutes: Set<String>,
    // 0: downloads, 1: followed artists, anything else: artists archive
    private val screen: Int,
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        when (screen) {
            0 -> Box(Modifier.fillMaxSize().background(appBackground)) {
                // Remembering the callback per navController gives DownloadsScreen the same
                // callback across recompositions. It opens the download folders.
                val onOpenFolders = remember(navController) { NavShortcutLambda(navController, 3) }
                // True only when "downloads" is missing from tabRoutes, so this screen hides the
                // bottom bar whenever it is not registered as a tab.
                val sheetBottomBarHidden = !tabRoutes.contains("downloads")
                DownloadsScreen(
                    onOpenFolders,
                    handleBack,
                    Modifier,
                    sheetBottomBarHidden,
                )
            }

            1 -> Box(Modifier.fillMaxSize().background(appBackground)) {
                // This string must match the tabRoutes entry exactly, including the "profile/"
                // prefix. Otherwise the bar is always hidden on this screen.
                val sheetBottomBarHidden = !tabRoutes.contains("profile/followed_artists")
                FollowedArtistsScreen(
                    handleBack,
                    remember(navController) {
                        // Remembered per navController so the reference stays stable. The archive
                        // branch opens artists through the same artist route.
                        AppNavGraphLambda19(navController, 5)
                    },
                    Modifier,
                    sheetBottomBarHidden,
                )
            }

            else -> Box(Modifier.fillMaxSize().background(appBackground)) {
                val sheetBottomBarHidden = !tabRoutes.contains("artists_archive")
                ArtistsArchiveScreen(
                    handleBack,
                    remember(navController) {
                        AppNavGraphLambda19(navController, 13)
                    },
                    Modifier,
                    sheetBottomBarHidden,
                )
            }
        }
    }
}
