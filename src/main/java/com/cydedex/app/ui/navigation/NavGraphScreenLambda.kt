package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

/**
 * Renders one navigation destination, chosen by classId, and turns the shared navigation state
 * into the callbacks that screen takes.
 */
internal class NavGraphScreenLambda(
    private val navController: NavHostController,
    private val filterRequestKeyState: MutableIntState,
    // Active filter count for the blog destination, alert state for the profile destination.
    private val activeFilterState: Any,
    private val topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
    // Selects which destination this instance renders: 0 is the blog, anything else the profile.
    private val classId: Int,
) { @Composable operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry): Unit = when (classId) {
        0 -> {
            val entry = backStackEntry
            // Holds an empty string until something writes "blog_tag_filter" into this entry's
            // saved state.
            val filterText by entry.savedStateHandle.getStateFlow("blog_tag_filter", "").collectAsStateWithLifecycle()
            val onTagFilterChange = remember(navController) {
                { tag: String -> navController.navigate(tag) }
            }
            // No remember keys, so the lambda captured on first composition is kept. Progress is
            // stored per route path, so each destination keeps its own value.
            val onScrollProgress = remember {
                { p: Float ->
                    topBarScrollProgressByRoute[BlogRoute.path] = p
                }
            }
            // Reading intValue during composition makes this screen recompose whenever the counter
            // changes.
            val filterRequestKey = filterRequestKeyState.intValue
            // Each request adds one to the shared counter (for example 3 becomes 4). BlogScreen
            // receives the new value as pagerCommandVersion.
            val onFilterRequest = remember(filterRequestKeyState) {
                { filterRequestKeyState.intValue = filterRequestKeyState.intValue + 1 }
            }
            // Keyed on the entry, so the reset always writes to the saved state of the entry being
            // shown.
            val onEntryAction = remember(entry) {
                { entry.savedStateHandle["blog_tag_filter"] = "" }
            }
            // Throws ClassCastException if the blog destination is given anything other than a
            // MutableIntState.
            val activeFilterCount = activeFilterState as MutableIntState
            val onActiveFilterChange = remember(activeFilterCount) {
                { count: Int -> activeFilterCount.intValue = count }
            }
            BlogScreen(
                onScreenTagFilterChange = onTagFilterChange,
                onScreenScrollProgress = onScrollProgress,
                pagerCommandVersion = filterRequestKey,
                onScreenPagerCommand = onFilterRequest,
                savedStateHandleTag = filterText,
                onEntryAction = onEntryAction,
                onCategoryFilterChange = onActiveFilterChange,
                keyboardClearCommand = null,
                onKeyboardConsumerAvailable = null,
            )
        }
        else -> {
            // Keyed on navController, so these lambdas stay the same across recompositions while
            // the controller does.
            val onProfile = remember(navController) { { navController.navigate(ProfileRoute.path) } }
            val onLibrary = remember(navController) { { navController.navigate(LibraryRoute.path) } }
            val onEditProfile = remember(navController) { { navController.navigate(EditProfileRoute.path) } }
            val onChangePassword = remember(navController) { { navController.navigate(ChangePasswordRoute.path) } }
            val onCategorySuggestions = remember(navController) { { navController.navigate(CategorySuggestionsRoute.path) } }
            val onAbout = remember(navController) { { navController.navigate(AboutRoute.path) } }
            val onContact = remember(navController) { { navController.navigate(ContactRoute.path) } }
            val onPrivacy = remember(navController) { { navController.navigate(PrivacyRoute.path) } }
            val onTerms = remember(navController) { { navController.navigate(TermsRoute.path) } }
            val onAdmin = remember(navController) { { navController.navigate(AdminRoute.path) } }
            // The shared counter goes up before navigating, so the destination composes with the
            // new value.
            val onOpenFavoriteBlog = remember(filterRequestKeyState, navController) {
                { filterRequestKeyState.intValue = filterRequestKeyState.intValue + 1; navController.navigate(BlogRoute.path) }
            }
            val onOpenFavoriteAstrology = remember(filterRequestKeyState, navController) {
                { filterRequestKeyState.intValue = filterRequestKeyState.intValue + 1; navController.navigate(AstrologyRoute.path) }
            }
            val onProfileScrollProgress = remember {
                { p: Float -> topBarScrollProgressByRoute[ProfileRoute.path] = p }
            }
            // Throws ClassCastException unless a non-zero classId comes with a
            // GlobalBottomSheetAlertState.
            ProfileScreen(
                onNavigateProfile = onProfile,
                onNavigateLibrary = onLibrary,
                onNavigateEditProfile = onEditProfile,
                onNavigateChangePassword = onChangePassword,
                onNavigateCategorySuggestions = onCategorySuggestions,
                onNavigateAbout = onAbout,
                onNavigateContact = onContact,
                onNavigatePrivacy = onPrivacy,
                onNavigateTerms = onTerms,
                onNavigateAdmin = onAdmin,
                onOpenFavoriteBlog = onOpenFavoriteBlog,
                onOpenFavoriteAstrology = onOpenFavoriteAstrology,
                alertState = activeFilterState as GlobalBottomSheetAlertState,
                onScreenScrollProgress = onProfileScrollProgress,
                onSheetDestinationSelected = null,
                sheetCommand = null,
            )
        }
    } }
