/*
 * Turns each incoming deep link into an action. Content links are looked up and opened as if
 * tapped, and the other kinds navigate to a route. After each link is handled, the bus's replay
 * cache is cleared so that a later collector is not handed the same link again.
 */
package com.cydedex.app.ui.navigation

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.cydedex.app.core.deeplink.AppDeepLink
import com.cydedex.app.core.deeplink.SectionDeepLinkTarget
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class DeepLinkCollector(
    private val navController: NavHostController,
    private val playerViewModel: NavigationPlayerViewModel,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope
) : FlowCollector<AppDeepLink> {
    /**
     * Links are handled one at a time, since the next emission waits until this suspend call
     * returns.
     */
    override suspend fun emit(deepLink: AppDeepLink) {
        when (deepLink) {
            is AppDeepLink.Content -> {
                // The id may not resolve; a null result shows a snackbar instead of opening
                // anything.
                val summary = playerViewModel.resolveContent(deepLink.id)
                if (null != summary) {
                    handleContentClick(
                        content = summary,
                        navController = navController,
                        playerController = playerController,
                        accessViewModel = accessViewModel,
                        alertState = alertState,
                        snackbarHostState = snackbarHostState,
                        coroutineScope = coroutineScope
                    )
                } else {
                    snackbarHostState.showSnackbar("این مطلب یافت نشد یا در دسترس نیست.")
                }
                // This comes after the snackbar, which suspends until it is dismissed, so the link
                // stays replayable until handling finishes.
                playerViewModel.deepLinkBus._events.resetReplayCache()
            }
            is AppDeepLink.Artist -> {
                // launchSingleTop avoids stacking a duplicate when the same destination is already
                // on top.
                navController.navigate(Routes.artist(deepLink.id, deepLink.slug)) { launchSingleTop = true }
                playerViewModel.deepLinkBus._events.resetReplayCache()
            }
            is AppDeepLink.Section -> {
                // No else branch is used, so every target must be mapped to a route here.
                val route = when (deepLink.target) {
                    SectionDeepLinkTarget.Explore -> "explore"
                    SectionDeepLinkTarget.Profile -> "profile"
                    SectionDeepLinkTarget.Subscription -> "profile/subscription"
                    SectionDeepLinkTarget.Notifications -> "profile/notifications"
                    SectionDeepLinkTarget.Playlists -> "profile/playlists"
                    SectionDeepLinkTarget.Likes -> "profile/likes"
                    SectionDeepLinkTarget.FollowedArtists -> "profile/followed_artists"
                }
                navController.navigate(route) { launchSingleTop = true }
                playerViewModel.deepLinkBus._events.resetReplayCache()
            }
            is AppDeepLink.Search -> {
                // The query is encoded so characters such as spaces or "&" cannot break the
                // route's query string.
                navController.navigate("search/active?initialQuery=${Uri.encode(deepLink.query)}") { launchSingleTop = true }
                playerViewModel.deepLinkBus._events.resetReplayCache()
            }
            is AppDeepLink.BlogPost -> {
                navController.navigate("blog/${deepLink.id}") { launchSingleTop = true }
                playerViewModel.deepLinkBus._events.resetReplayCache()
            }
            is AppDeepLink.PaymentResult -> {
                // A blank status falls back to "nok", so the route gets "status=nok". The
                // transaction and message are passed encoded as they are, even if they are empty.
                navController.navigate(
                    "vip/payment_result?status=${Uri.encode(deepLink.status.ifBlank { "nok" })}" +
                    "&transaction=${Uri.encode(deepLink.transaction)}&msg=${Uri.encode(deepLink.message)}") { launchSingleTop = true }
                playerViewModel.deepLinkBus._events.resetReplayCache()
            }
        }
    }
}
