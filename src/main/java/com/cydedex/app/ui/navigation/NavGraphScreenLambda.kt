/*
 * Renders one of two navigation destinations, the blog screen or the profile screen, as classId
 * selects. The blog branch reads a tag filter from the back stack entry's saved state, forwards a
 * shared filter-request counter and clears it, records scroll progress in a per-route map and
 * publishes the active filter count. The profile branch maps each route ProfileScreen asks for
 * onto a remembered navigation lambda. activeFilterState is cast differently in each branch, so
 * the caller must pass the type that matches classId.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.feature.blog.BlogScreen
import com.cydedex.app.feature.profile.ProfileScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

/**
 * A profile instance built without accessState throws a NullPointerException on first composition,
 * because the login and register lambdas use accessState!! when they are first remembered.
 */
internal class NavGraphScreenLambda(
    private val navController: NavHostController,
    private val filterRequestKeyState: MutableIntState,
    // Active filter count for the blog destination, alert state for the profile destination.
    private val activeFilterState: Any,
    private val topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
    // Selects which destination this instance renders: 0 is the blog, anything else the profile.
    private val classId: Int,
    // The access state, read by the profile destination to choose the sign-in route.
    private val accessState: State<AccessState>? = null,
) { @Composable operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry): Unit = when (classId) {
        0 -> {
            val entry = backStackEntry
            // The filter lives under the key blog_tag_filter and defaults to empty. Collecting it
            // as lifecycle-aware state recomposes this branch whenever that value changes.
            val filterText by entry.savedStateHandle.getStateFlow("blog_tag_filter", "").collectAsStateWithLifecycle()
            // This navigates to whatever route it is given. Its only use below builds
            // blog/<postId>, so post 42 opens blog/42.
            val onTagFilterChange = remember(navController) {
                { tag: String -> navController.navigate(tag) }
            }
            // This lambda is remembered without keys, so it keeps writing to the map captured on
            // first composition, under the Blog route's key.
            val onScrollProgress = remember {
                { p: Float ->
                    topBarScrollProgressByRoute[Routes.Blog] = p
                }
            }
            // Reading intValue here subscribes this composition to the counter, so each raise
            // recomposes and passes the new key to BlogScreen.
            val filterRequestKey = filterRequestKeyState.intValue
            // The shell's filter button raises the counter; once BlogScreen has opened its filter
            // sheet for it, the request is cleared back to 0.
            val onFilterRequest = remember(filterRequestKeyState) {
                { filterRequestKeyState.intValue = 0 }
            }
            // Once the tag has been handled, it is reset to empty, so the flow read above yields
            // empty and the same tag is not passed again.
            val onEntryAction = remember(entry) {
                { entry.savedStateHandle["blog_tag_filter"] = "" }
            }
            // This cast throws a ClassCastException if the blog instance was given anything other
            // than a MutableIntState.
            val activeFilterCount = activeFilterState as MutableIntState
            // Keyed on the state object, so the callback is rebuilt only when a different counter
            // is supplied.
            val onActiveFilterChange = remember(activeFilterCount) {
                { count: Int -> activeFilterCount.intValue = count }
            }
            // Every callback here is remembered except onOpenPost, which is a new lambda on each
            // recomposition.
            BlogScreen(
                onOpenPost = { postId -> onTagFilterChange("blog/$postId") },
                onTopBarScrollProgressChanged = onScrollProgress,
                filterRequestKey = filterRequestKey,
                onFilterRequestConsumed = onFilterRequest,
                archiveTagSlug = filterText,
                onArchiveTagConsumed = onEntryAction,
                onActiveFilterCountChanged = onActiveFilterChange,
            )
        }
        else -> {
            // Keyed on navController, so these lambdas stay the same across recompositions while
            // the controller does. Login and register open the SMS sign-in when the config asks
            // for it.
            val onLogin = remember(navController, accessState) { NavigationActionLambda(navController, accessState!!, 0) }
            val onRegister = remember(navController, accessState) { NavigationActionLambda(navController, accessState!!, 4) }
            // These AppNavGraphLambda23 instances differ only in their number argument, one for
            // each profile route handled in the when below.
            val onSettings = remember(navController) { AppNavGraphLambda23(navController, 22) }
            val onSubscription = remember(navController) { AppNavGraphLambda23(navController, 23) }
            val onTransactions = remember(navController) { AppNavGraphLambda23(navController, 24) }
            val onEditProfile = remember(navController) { AppNavGraphLambda23(navController, 25) }
            val onDownloads = remember(navController) { AppNavGraphLambda23(navController, 26) }
            val onRecentlyPlayed = remember(navController) { AppNavGraphLambda23(navController, 27) }
            val onNotifications = remember(navController) { AppNavGraphLambda23(navController, 28) }
            val onPlaylists = remember(navController) { AppNavGraphLambda23(navController, 29) }
            // Likes and followed artists go through NavShortcutLambda instead, each with its own
            // number.
            val onLikes = remember(navController) { NavShortcutLambda(navController, 1) }
            val onFollowedArtists = remember(navController) { NavShortcutLambda(navController, 2) }
            // Routes not listed in the when fall through to a plain navController.navigate.
            // alertState reuses activeFilterState, so this branch needs a
            // GlobalBottomSheetAlertState there.
            ProfileScreen(
                onNavigate = { route ->
                    when (route) {
                        "profile/login" -> onLogin()
                        "profile/register" -> onRegister()
                        "profile/settings" -> onSettings()
                        "profile/subscription" -> onSubscription()
                        "profile/transactions" -> onTransactions()
                        "profile/edit" -> onEditProfile()
                        "downloads" -> onDownloads()
                        "recently_played" -> onRecentlyPlayed()
                        "profile/notifications" -> onNotifications()
                        "profile/playlists" -> onPlaylists()
                        "profile/likes" -> onLikes()
                        "profile/followed_artists" -> onFollowedArtists()
                        else -> navController.navigate(route)
                    }
                },
                alertState = activeFilterState as GlobalBottomSheetAlertState,
            )
        }
    } }
