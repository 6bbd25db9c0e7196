/*
 * Registers the app shell's screen routes on a navigation graph, and maps each route string to a
 * feature screen. The caller hoists the shared objects (player controller, access policy, alert
 * sheet, snackbar host, coroutine scope) and hands them to every screen that needs them. Most
 * screens move on by building another route string and calling navigate, with free-text parts
 * passed through Uri.encode so they stay inside one argument. Several routes reuse the same screen
 * with a different mode flag: the tabbed browser, the detail screen, the playlists screen, the
 * library screen and the auth screen. Some callbacks write to the shared authModeState,
 * tabStateMap and profileState, so state set on one screen can be read on another.
 */
package com.cydedex.app.ui.navigation

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Extension on NavGraphBuilder, so it runs inside a NavHost builder block and only declares
 * destinations. tabStateMap, the blog page and category states, profileState and authModeState are
 * owned by the caller and outlive any one back-stack entry. That lets a screen keep its tab or
 * page when it is left and entered again. onBack is shared by nearly all screens, so one change to
 * it alters back behaviour everywhere.
 */
internal fun androidx.navigation.NavGraphBuilder.musicSaraShellNavGraph(
    navController: NavHostController,
    playerController: PlayerController,
    accessPolicyViewModel: AccessPolicyViewModel,
    globalBottomSheetAlertState: GlobalBottomSheetAlertState,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    tabStateMap: SnapshotStateMap<String, Int>,
    blogPageState: MutableIntState,
    blogCategoryState: MutableIntState,
    onBack: () -> Unit,
    savedIds: Set<String>,
    navigationPlayerViewModel: NavigationPlayerViewModel,
    profileState: MutableState<com.cydedex.app.feature.profile.ProfileUiState>,
    authModeState: MutableState<String>
) {
    // "home", "explore" and "browse_archive_tabs" all render the same tabbed browser and differ
    // only in initialTabId ("home", "explore" or "archive"). Their search action goes to the
    // "archive" route.
    composable("home") {
        com.cydedex.app.feature.archive.BrowseArchiveTabsRoute(
            onOpenSearch = { navController.navigate("archive") },
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            snackbarHostState = snackbarHostState,
            tabStateMap = tabStateMap,
            initialTabId = "home"
        )
    }

    // The "search" route renders the intro screen, not the search screen itself. A submitted query
    // is sent to "search/active", so encoding matters here: a query like "rock & roll" becomes
    // "rock%20%26%20roll", and the "&" cannot be read as a second query parameter.
    composable("search") {
        com.cydedex.app.feature.intro.IntroRoute(
            onEnterMain = { 
                navController.navigate("archive") {
                    // Popping "search" inclusively removes the intro from the back stack, so going
                    // back from "archive" does not return to it. The bare "archive" string still
                    // matches the "archive?seedKey={seedKey}" pattern because seedKey is an
                    // optional query argument.
                    popUpTo("search") { inclusive = true }
                }
            },
            onSearch = { query ->
                navController.navigate("search/active?initialQuery=${Uri.encode(query)}")
            },
            tabStateMap = tabStateMap
        )
    }

    composable("explore") {
        com.cydedex.app.feature.archive.BrowseArchiveTabsRoute(
            onOpenSearch = { navController.navigate("archive") },
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            snackbarHostState = snackbarHostState,
            tabStateMap = tabStateMap,
            initialTabId = "explore"
        )
    }

    // The blog list gets the hoisted page and category int states, so the selected page and
    // category survive leaving and re-entering the route.
    composable("blog") {

        com.cydedex.app.feature.home.BlogRoute(
            navController = navController,
            pageState = blogPageState,
            categoryState = blogCategoryState,
            tabStateMap = tabStateMap,
        )
    }

    // A LongType path argument means only numeric post ids match this destination. If the
    // arguments bundle is null, the id falls back to 0L.
    composable(
        route = "blog/{postId}",
        arguments = listOf(navArgument("postId") { type = NavType.LongType })
    ) { entry ->
        com.cydedex.app.feature.home.DetailRoute(
            detailType = "blog",
            detailId = entry.arguments?.getLong("postId") ?: 0L,
            onBack = onBack,
            onOpenBlog = { navController.navigate("blog") },
            onOpenExtra = {},
        )
    }

    composable("recently_played") {
        com.cydedex.app.feature.library.RecentlyPlayedRoute(
            onBack = onBack,
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            navigationPlayerViewModel = navigationPlayerViewModel,
            snackbarHostState = snackbarHostState,
            savedIds = savedIds
        )
    }

    composable("profile") {
        com.cydedex.app.feature.home.ProfileRoute(
            navController = navController,
            profileState = profileState,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            tabStateMap = tabStateMap,
        )
    }

    // The downloads hub links out to other routes. Favorites opens "profile/likes" rather than a
    // downloads screen. A folder name is encoded so that a name with "/" stays one path segment;
    // for example "a/b" is sent as "a%2Fb".
    composable("downloads") {
        com.cydedex.app.feature.library.DownloadsRoute(
            savedIds = savedIds,
            onBack = onBack,
            onOpenProfile = { navController.navigate("profile") },
            onOpenFolders = { navController.navigate("downloads/folders") },
            onOpenRecent = { navController.navigate("recently_played") },
            onOpenFavorites = { navController.navigate("profile/likes") },
            onOpenFolder = { folderName ->
                navController.navigate("downloads/folder/${Uri.encode(folderName)}")
            }
        )
    }

    composable("downloads/folders") {
        com.cydedex.app.feature.library.DownloadFoldersRoute(
            onBack = onBack,
            onOpenFolder = { folderName ->
                navController.navigate("downloads/folder/${Uri.encode(folderName)}")
            }
        )
    }

    // The folder name is a required StringType path argument. When the bundle is absent it falls
    // back to "", and the shared player controller is passed down.
    composable(
        route = "downloads/folder/{folderName}",
        arguments = listOf(navArgument("folderName") { type = NavType.StringType })
    ) { entry ->
        com.cydedex.app.feature.home.FolderRoute(
            folderName = entry.arguments?.getString("folderName") ?: "",
            playerController = playerController,
            onBack = onBack
        )
    }

    composable("profile/notifications") {
        com.cydedex.app.feature.library.NotificationsRoute(
            savedIds = savedIds,
            snackbarHostState = snackbarHostState,
            onBack = onBack
        )
    }

    composable("profile/settings") {
        com.cydedex.app.feature.library.SettingsRoute(onBack = onBack)
    }

    // The signed-in user's playlists. Apart from its position in the argument list, it differs
    // from "explore/public_playlists" only in that isPublic is not passed here.
    composable("profile/playlists") {
        com.cydedex.app.feature.library.PlaylistsRoute(
            savedIds = savedIds,
            onBack = onBack,
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            snackbarHostState = snackbarHostState
        )
    }

    composable("profile/likes") {
        com.cydedex.app.feature.library.LikesRoute(
            onBack = onBack,
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            navigationPlayerViewModel = navigationPlayerViewModel,
            snackbarHostState = snackbarHostState,
            savedIds = savedIds
        )
    }

    // This route and "artists_archive" render the library screen with the same album and artist
    // callbacks. An album opens a collection with type fixed to "album". An artist opens the
    // "artist" route, with the title sent as the slug.
    composable("profile/followed_artists") {
        com.cydedex.app.feature.library.LibraryRoute(
            savedIds = savedIds,
            onOpenAlbum = { album -> navController.navigate("collection/${album.id}?type=album") },
            onOpenArtist = { id, title ->
                navController.navigate("artist?artistId=${Uri.encode(id)}&slug=${Uri.encode(title)}")
            },
            onBack = onBack,
        )
    }

    composable("profile/subscription") {
        com.cydedex.app.feature.library.SubscriptionRoute(onBack = onBack)
    }

    composable("profile/transactions") {
        com.cydedex.app.feature.library.TransactionsRoute(onBack = onBack)
    }

    // All three query arguments are nullable with a null default, so this route matches with any
    // subset of status, transaction and msg present. Nothing here reads them. Back pops the
    // controller directly instead of calling the shared onBack.
    composable(
        route = "vip/payment_result?status={status}&transaction={transaction}&msg={msg}",
        arguments = listOf(
            navArgument("status") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("transaction") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("msg") { type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) {
        com.cydedex.app.feature.profile.PaymentResultRoute(onBack = { navController.popBackStack() })
    }

    composable("profile/edit") {
        com.cydedex.app.feature.library.ProfileEditRoute(onBack = onBack)
    }

    // The login and register routes share one auth screen, and initialMode chooses which form it
    // shows. On success, authModeState records which flow finished ("login" here, "register"
    // below) before the screen is popped.
    composable("profile/login") {
        com.cydedex.app.feature.library.AuthRoute(
            onSuccess = {
                authModeState.value = "login"
                navController.popBackStack()
            },
            onOpenRegister = { authModeState.value = "register"; navController.navigate("profile/register") },
            onOpenMobileAuth = { navController.navigate("profile/mobile_auth") },
            onBack = onBack,
            initialMode = "login",
            profileState = profileState
        )
    }

    composable("profile/register") {
        com.cydedex.app.feature.library.AuthRoute(
            onSuccess = {
                authModeState.value = "register"
                navController.popBackStack()
            },
            onOpenRegister = { authModeState.value = "register"; navController.navigate("profile/register") },
            onOpenMobileAuth = { navController.navigate("profile/mobile_auth") },
            onBack = onBack,
            initialMode = "register",
            profileState = profileState
        )
    }

    // Mobile sign-in success pops without writing authModeState. The "mobile" mode is only set
    // after the verify step.
    composable("profile/mobile_auth") {
        com.cydedex.app.feature.library.MobileAuthRoute(
            onSuccess = {
                navController.popBackStack()
            },
            onOpenPassword = { navController.navigate("profile/login") },
            onOpenRegister = { navController.navigate("profile/register") },
            onOpenVerification = { phone -> navController.navigate("profile/mobile_verify/{phone}".replace("{phone}", Uri.encode(phone))) },
            onBack = onBack,
            profileState = profileState
        )
    }

    // The phone number is a required path string. When arguments are missing it falls back to "",
    // and success marks authModeState as "mobile".
    composable(
        route = "profile/mobile_verify/{phone}",
        arguments = listOf(navArgument("phone") { type = NavType.StringType })
    ) { entry ->
        com.cydedex.app.feature.library.MobileVerifyRoute(
            phone = entry.arguments?.getString("phone") ?: "",
            onSuccess = {
                authModeState.value = "mobile"
                navController.popBackStack()
            },
            onBack = onBack
        )
    }

    // initialQuery is nullable with a null default, so the search screen gets null when it is
    // opened without a query and the encoded text when it comes from the intro screen.
    composable(
        route = "search/active?initialQuery={initialQuery}",
        arguments = listOf(navArgument("initialQuery") { type = NavType.StringType; nullable = true; defaultValue = null })
    ) { entry ->
        com.cydedex.app.feature.archive.SearchRoute(
            initialQuery = entry.arguments?.getString("initialQuery"),
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            onBack = onBack,
            onOpenArtist = { id, title ->
                navController.navigate("artist?artistId=${Uri.encode(id)}&slug=${Uri.encode(title)}")
            },
            snackbarHostState = snackbarHostState
        )
    }

    // seedKey is declared as optional, but it is not read here. The archive screen only gets the
    // shared controllers, an artist link and back.
    composable(
        route = "archive?seedKey={seedKey}",
        arguments = listOf(navArgument("seedKey") { type = NavType.StringType; nullable = true; defaultValue = null })
    ) {
        com.cydedex.app.feature.archive.ArchiveRoute(
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            navigationPlayerViewModel = navigationPlayerViewModel,
            onOpenArtist = { id, title ->
                navController.navigate("artist?artistId=${Uri.encode(id)}&slug=${Uri.encode(title)}")
            },
            onBack = onBack,
            snackbarHostState = snackbarHostState
        )
    }

    composable(
        route = "browse_archive_tabs?seedKey={seedKey}",
        arguments = listOf(navArgument("seedKey") { type = NavType.StringType; nullable = true; defaultValue = null })
    ) {
        com.cydedex.app.feature.archive.BrowseArchiveTabsRoute(
            onOpenSearch = { navController.navigate("archive") },
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            navigationPlayerViewModel = navigationPlayerViewModel,
            snackbarHostState = snackbarHostState,
            onBack = onBack,
            initialTabId = "archive"
        )
    }

    // Same library screen as "profile/followed_artists", reached from a different entry point.
    composable("artists_archive") {
        com.cydedex.app.feature.library.LibraryRoute(
            savedIds = savedIds,
            onOpenAlbum = { album -> navController.navigate("collection/${album.id}?type=album") },
            onOpenArtist = { id, title ->
                navController.navigate("artist?artistId=${Uri.encode(id)}&slug=${Uri.encode(title)}")
            },
            onBack = onBack
        )
    }

    // Public playlist browsing reuses the playlists screen with isPublic = true.
    composable("explore/public_playlists") {
        com.cydedex.app.feature.library.PlaylistsRoute(
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            snackbarHostState = snackbarHostState,
            savedIds = savedIds,
            isPublic = true,
            onBack = onBack
        )
    }

    // collectionId must be numeric, and type has no default and is not nullable, so a caller has
    // to include "?type=..." or the route does not match. Only seedKey may be left out. The
    // collection screen gets the nav controller rather than the parsed arguments.
    composable(
        route = "collection/{collectionId}?type={type}&seedKey={seedKey}",
        arguments = listOf(
            navArgument("collectionId") { type = NavType.LongType },
            navArgument("type") { type = NavType.StringType },
            navArgument("seedKey") { type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) {
        com.cydedex.app.feature.archive.CollectionRoute(
            navController = navController,
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            navigationPlayerViewModel = navigationPlayerViewModel,
            snackbarHostState = snackbarHostState,
            onBack = onBack
        )
    }

    // Videos open the shared detail screen with detailType "video_player". A non-numeric videoId
    // does not match, and a missing bundle falls back to 0L.
    composable(
        route = "video_player/{videoId}?seedKey={seedKey}",
        arguments = listOf(
            navArgument("videoId") { type = NavType.LongType },
            navArgument("seedKey") { type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) { entry ->
        com.cydedex.app.feature.home.DetailRoute(
            detailType = "video_player",
            detailId = entry.arguments?.getLong("videoId") ?: 0L,
            onBack = onBack,
            onOpenBlog = { navController.navigate("blog") },
            onOpenExtra = {},
        )
    }

    // artistId is a required string and slug is optional. Every caller encodes both with
    // Uri.encode. The artist screen can open further artists, and each one is pushed as a new
    // entry on top of the current one.
    composable(
        route = "artist?artistId={artistId}&slug={slug}",
        arguments = listOf(
            navArgument("artistId") { type = NavType.StringType },
            navArgument("slug") { type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) { entry ->
        com.cydedex.app.feature.archive.ArtistRoute(
            artistId = entry.arguments?.getString("artistId"),
            slug = entry.arguments?.getString("slug"),
            playerController = playerController,
            accessPolicyViewModel = accessPolicyViewModel,
            globalBottomSheetAlertState = globalBottomSheetAlertState,
            scope = scope,
            onOpenArtist = { id, title ->
                navController.navigate("artist?artistId=${Uri.encode(id)}&slug=${Uri.encode(title)}")
            },
            onBack = onBack,
            snackbarHostState = snackbarHostState
        )
    }
}
