/*
 * Renders one of three navigation destinations, fixed per instance by the integer given at
 * construction. The back handler and nav controller are captured at construction, while the
 * animation scope and back-stack entry arrive with each call to invoke. Each branch wraps its
 * callbacks in remember, so they keep the same identity across recompositions, and then hands them
 * to its screen. The fallback branch also reads a video seed from a shared cache, using the
 * entry's seedKey argument.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.feature.blog.BlogDetailScreen
import com.cydedex.app.feature.downloads.DownloadedFoldersScreen
import com.cydedex.app.feature.video.VideoPlayerScreen
import com.cydedex.app.feature.video.VideoSeed
import com.cydedex.app.feature.video.VideoSeedStore
import com.cydedex.app.ui.theme.appBackground


class AppNavComposable(
    private val classId: Int,
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
) {
    /**
     * Must run inside composition; only branch 0 reads scope and only the fallback branch reads
     * entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Selects which destination this composable renders.
        when (classId) {
            0 -> {
                val navController = navController
                val onOpenPost = remember(navController) {
                    AppNavGraphLambda19(navController, 16)
                }
                // Keyed on scope as well as navController because this callback captures both, so
                // a new scope yields a fresh callback.
                val onOpenSeries = remember(scope, navController) {
                    AppNavGraphLambda19(scope, navController)
                }
                BlogDetailScreen(
                    onBack = handleBack,
                    onOpenPost = onOpenPost,
                    onOpenTag = onOpenSeries,
                )
            }

            1 -> {
                // Fills the whole destination and paints the app background behind the screen.
                Box(
                    modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    val navController = navController
                    val onPlayLocalHadith = remember(navController) {
                        AppNavGraphLambda19(navController, 4)
                    }
                    val onClose = remember(navController) {
                        AppNavGraphLambda23(navController, 12)
                    }
                    // Arguments are passed by position, so their order must match the screen's
                    // parameter order.
                    DownloadedFoldersScreen(handleBack, onPlayLocalHadith, onClose)
                }
            }

            else -> {
                val backStackEntry = entry
                val seedKey = backStackEntry.arguments?.getString("seedKey")
                // Reads under a lock on the cache itself. A missing seedKey argument or a key
                // absent from the cache gives a null seed, which is still passed to the player.
                val seed = synchronized(VideoSeedStore.cache) {
                    seedKey?.let(VideoSeedStore.cache::get) as VideoSeed?
                }
                // Opens a credited artist by id and slug.
                val onSearch = remember(navController) {
                    { artistId: Long?, slug: String -> navController.navigatePushed(Routes.artist(artistId, slug)) }
                }
                VideoPlayerScreen(
                    seed = seed,
                    onBackClick = handleBack,
                    onSearch = onSearch,
                )
            }
        }
    }
}
