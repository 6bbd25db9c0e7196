/*
 * Renders the active search destination for one back stack entry. invoke fills the screen with the
 * app background and shows SearchActiveScreen, seeded with the entry's "initialQuery" argument,
 * which becomes an empty string when absent. Result clicks are forwarded to handleContentClick
 * together with the navigation, player, access, alert, snackbar and coroutine dependencies given
 * at construction. Archive requests go through a callback bound to navController.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.search.SearchActiveScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.AppBackground

import kotlinx.coroutines.CoroutineScope

/**
 * The entry is fixed at construction, so each instance serves exactly one back stack entry. All
 * the other references are passed on unchanged into the click and archive callbacks.
 */
class SearchRouteContent(
    private val entry: NavBackStackEntry,
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * This method takes no parameters because the entry and every dependency were already captured
     * by the constructor.
     */
    @Composable
    operator fun invoke() {
        // The click callback is remembered across recompositions and rebuilt only when one of its
        // five keys changes. The archive callback is remembered on navController alone, but it
        // builds a new AppNavGraphLambda19 on each call before passing the seed to it.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        color = AppBackground,
                        shape = RectangleShape,
                    ),
            contentAlignment = TopStart,
            content = {
                val initialQuery = entry.arguments?.getString("initialQuery").orEmpty()
                SearchActiveScreen(
                    initialQuery = initialQuery,
                    onBack = handleBack,
                    // The snackbar host state is captured but not part of the remember keys.
                    onContentClick =
                        remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                            { result: ContentSummary, queue: PlaybackQueueContext ->
                                handleContentClick(result, queue, navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
                            }
                        },
                    onOpenArchive =
                        remember(navController) {
                            { seed: ArchiveSeed -> AppNavGraphLambda19(navController, 9)(seed) }
                        },
                )
            },
        )
    }
}
