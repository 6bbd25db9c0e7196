/*
 * Builds the shell's navigation graph by mapping each route string to the composable that draws
 * it. Every screen receives the same player controller, access view model, alert state, snackbar
 * host and coroutine scope, so taps on content from different screens go through one handler and
 * one alert sheet. Tab screens report their scroll state by writing 0f or 1f into
 * topBarScrollProgress under their own route key. Most screen lambdas are created once, when the
 * graph is built. The composable blocks then call them with their AnimatedContentScope receiver
 * and the back stack entry.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.cydedex.app.core.model.BrowseGenre
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.feature.downloads.DownloadedFolderScreen
import com.cydedex.app.feature.explore.ExploreScreen
import com.cydedex.app.feature.home.HomeScreen
import com.cydedex.app.feature.profile.PaymentResultScreen
import com.cydedex.app.feature.profile.ProfileNotificationsScreen
import com.cydedex.app.feature.search.SearchScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

/**
 * Registers every shell destination on the NavHost's graph. All screens share the same player,
 * access policy, alert, snackbar and scope objects. Every route argument is a String; an absent
 * query argument reads as its default ("" except artistId "-1" and the payment status "nok").
 */
internal fun NavGraphBuilder.musicSaraShellDestinations(
    snackbarHostState: SnackbarHostState,
    accessState: State<AccessState>,
    selectedTabRoute: MutableState<String>,
    blogFilterRequestKey: MutableIntState,
    blogActiveFilterCount: MutableIntState,
    topBarScrollProgress: SnapshotStateMap<String, Float>,
    navController: NavHostController,
    playerController: PlayerController,
    alertState: GlobalBottomSheetAlertState,
    accessViewModel: AccessPolicyViewModel,
    playerViewModel: NavigationPlayerViewModel,
    tabRoutes: Set<String>,
    handleBack: () -> Unit,
    coroutineScope: CoroutineScope,
    isPlayerExpanded: MutableState<Boolean>,
) {
    // One handler object serves content taps across screens. Home calls it with a queue context
    // built from the tapped item's sibling list, and Explore receives the handler itself as its
    // first argument.
    val onContentClick = ContentClickHandler(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)

    composable(Routes.Home) {
        // Home reports whether it is at the top, so it writes 0f when at the top and 1f otherwise.
        // This is the reverse sense of Search's callback below, which reports being scrolled. A
        // section opens the archive with a seed made from the section's title and filters.
        // Wrapping a callback in remember(navController) keeps the same lambda instance across
        // recompositions until the controller changes.
        HomeScreen(
            onContentClick = { item: ContentSummary, items: List<ContentSummary> ->
                onContentClick(item, PlaybackQueueContext("", items))
            },
            onOpenArchive = { section: ContentSection ->
                AppNavGraphLambda19(navController, 3)(ArchiveSeed(section.title, section.filters))
            },
            onOpenPlaylists = remember(navController) { AppNavGraphLambda23(navController, 11) },
            onAtTopChange = { atTop: Boolean -> topBarScrollProgress[Routes.Home] = if (atTop) 0f else 1f },
        )
    }

    // The search tab and the active search share the search bar through the shared transition.
    composable(Routes.Search) {
        // The receiver of this block is the destination's AnimatedContentScope, and it is handed
        // to SearchScreen through the composition local.
        CompositionLocalProvider(LocalSearchAnimatedContentScope provides this) {
            // A null query from the search tab opens the active search with an empty query. A
            // genre goes through genreArchiveSeed, so a genre whose id is 0 or less opens the
            // archive with no filters.
            SearchScreen(
                onOpenSearch = { query: String? -> AppNavGraphLambda19(navController, 6)(query.orEmpty()) },
                onOpenArchive = { genre: BrowseGenre -> AppNavGraphLambda19(navController, 15)(genreArchiveSeed(genre)) },
                onScrolledChange = { scrolled: Boolean -> topBarScrollProgress[Routes.Search] = if (scrolled) 1f else 0f },
            )
        }
    }

    // One route serves any starting text. initialQuery is a query argument, and
    // isSearchActivationTransition recognises this route by its "search/active" prefix.
    composable(
        route = "search/active?initialQuery={initialQuery}",
        arguments = listOf(navArgument("initialQuery") { AppNavGraphLambda10(5)(this) }),
    ) { entry ->
        AppNavGraphMusicSaraShellLambda31(handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, snackbarHostState)(this, entry)
    }

    composable(Routes.Explore) {
        // The Box paints appBackground at full size behind the screen. Explore's scroll updates go
        // through a TabAlphaUpdater that is remembered once for the Explore route.
        Box(Modifier.fillMaxSize().background(appBackground)) {
            ExploreScreen(
                onContentClick,
                remember(navController) { AppNavGraphLambda19(navController, 7) },
                // The recently played section's "see all" opens the full list.
                remember(navController) { AppNavGraphLambda23(navController, 20) },
                remember { TabAlphaUpdater(topBarScrollProgress, Routes.Explore) },
                onOpenPublicPlaylists = remember(navController) { AppNavGraphLambda23(navController, 19) },
                onOpenArtists = remember(navController) { AppNavGraphLambda23(navController, 21) },
            )
        }
    }

    // Blog and Profile come from one factory that both receive blogFilterRequestKey. The blog's
    // call also passes blogActiveFilterCount, while the profile's passes alertState and
    // accessState.
    val blogContent = NavGraphScreenLambda(navController, blogFilterRequestKey, blogActiveFilterCount, topBarScrollProgress, 0)
    composable(Routes.Blog) { entry -> blogContent(this, entry) }

    // The detail content is built once and reused for every postId; the entry passed on each
    // composition carries the id from the path.
    val blogDetailContent = AppNavComposable(0, handleBack, navController)
    composable("blog/{postId}") { entry -> blogDetailContent(this, entry) }

    val profileContent = NavGraphScreenLambda(navController, blogFilterRequestKey, alertState, topBarScrollProgress, 1, accessState)
    composable(Routes.Profile) { entry -> profileContent(this, entry) }

    // recently_played and profile/likes are built with identical dependencies and differ only in
    // the trailing integer.
    val recentlyPlayedContent = MusicSaraShellTabContent(tabRoutes, handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, playerViewModel, snackbarHostState, 0)
    composable("recently_played") { entry -> recentlyPlayedContent(this, entry) }

    val likesContent = MusicSaraShellTabContent(tabRoutes, handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, playerViewModel, snackbarHostState, 1)
    composable("profile/likes") { entry -> likesContent(this, entry) }

    // Downloads, followed artists and the artists archive share one factory that takes no player
    // or access dependencies. They differ only in the trailing integer.
    val downloadsContent = TabScreenContent(navController, handleBack, tabRoutes, 0)
    composable("downloads") { entry -> downloadsContent(this, entry) }

    val followedArtistsContent = TabScreenContent(navController, handleBack, tabRoutes, 1)
    composable("profile/followed_artists") { entry -> followedArtistsContent(this, entry) }

    val artistsArchiveContent = TabScreenContent(navController, handleBack, tabRoutes, 2)
    composable("artists_archive") { entry -> artistsArchiveContent(this, entry) }

    val downloadFoldersContent = AppNavComposable(1, handleBack, navController)
    composable("downloads/folders") { entry -> downloadFoldersContent(this, entry) }

    // The folder name comes percent-encoded in the path and is decoded before the screen reads it.
    composable("downloads/folder/{folderName}") {
        Box(Modifier.fillMaxSize().background(appBackground)) {
            // Playing a downloaded folder starts the collection at the tapped index, under the
            // folder title, with "downloads" as the source tag. Opening the player only sets the
            // shared isPlayerExpanded flag to true.
            DownloadedFolderScreen(
                handleBack,
                { tracks: List<CollectionTrack>, startIndex: Int, title: String ->
                    playerController.playCollection(title, tracks, startIndex, "downloads")
                },
                onOpenPlayer = { isPlayerExpanded.value = true },
            )
        }
    }

    composable("profile/notifications") {
        Box(Modifier.fillMaxSize().background(appBackground)) {
            // The third argument is true only when profile/notifications is not among tabRoutes.
            ProfileNotificationsScreen(handleBack, Modifier, !tabRoutes.contains("profile/notifications"), snackbarHostState)
        }
    }

    // Four profile detail routes reuse profileDetailContent, each with a different
    // ProfileDetailDestination and the same back handler. The subscription route is also where the
    // access alert's purchase button leads.
    composable("profile/settings", content = profileDetailContent(ProfileDetailDestination.SETTINGS, handleBack))
    composable("profile/subscription", content = profileDetailContent(ProfileDetailDestination.SUBSCRIPTION, handleBack))
    composable("profile/transactions", content = profileDetailContent(ProfileDetailDestination.TRANSACTIONS, handleBack))
    composable("profile/edit", content = profileDetailContent(ProfileDetailDestination.EDIT, handleBack))

    // My playlists and public playlists come from one factory with identical dependencies,
    // differing only in the trailing integer.
    val myPlaylistsContent = PlaylistsScreenLambda(tabRoutes, handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, snackbarHostState, 0)
    composable("profile/playlists") { entry -> myPlaylistsContent(this, entry) }

    val publicPlaylistsContent = PlaylistsScreenLambda(tabRoutes, handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, snackbarHostState, 1)
    composable("explore/public_playlists") { entry -> publicPlaylistsContent(this, entry) }

    // selectedTabRoute is passed as a MutableState, so the login and register screens can change
    // which tab is selected. They also get accessState to read the current access.
    val loginContent = ProfileAuthLambda(handleBack, navController, selectedTabRoute, accessState, 0)
    composable(Routes.ProfileLogin) { entry -> loginContent(this, entry) }

    val registerContent = ProfileAuthLambda(handleBack, navController, selectedTabRoute, accessState, 1)
    composable(Routes.ProfileRegister) { entry -> registerContent(this, entry) }

    val mobileAuthContent = MobileAuthAndVerifyContent(handleBack, navController, accessState, selectedTabRoute, 0)
    composable(Routes.ProfileMobileAuth) { entry -> mobileAuthContent(this, entry) }

    val mobileVerifyContent = MobileAuthAndVerifyContent(handleBack, navController, accessState, selectedTabRoute, 1)
    // The phone number is a path segment rather than a query argument, so this route matches only
    // when one is given.
    composable("profile/mobile_verify/{phone}") { entry -> mobileVerifyContent(this, entry) }

    // The payment result comes back by deep link; "nok" stands for an absent status.
    composable(
        route = "vip/payment_result?status={status}&transaction={transaction}&msg={msg}",
        arguments = listOf(
            navArgument("status") { AppNavGraphLambda10(25)(this) },
            navArgument("transaction") { AppNavGraphLambda10(26)(this) },
            navArgument("msg") { AppNavGraphLambda10(27)(this) },
        ),
    ) { entry ->
        Box(Modifier.fillMaxSize().background(appBackground)) {
            // The orEmpty calls also cover an entry that has no arguments bundle. The done action
            // returns to Home through popToTopLevel, which pops back to Home when it is on the
            // stack and otherwise switches to it as a tab.
            PaymentResultScreen(
                entry.arguments?.getString("status").orEmpty(),
                entry.arguments?.getString("transaction").orEmpty(),
                entry.arguments?.getString("msg").orEmpty(),
                remember(navController) { { popToTopLevel(navController, Routes.Home) } },
            )
        }
    }

    // The archive and the tabbed browse archive share one ShellContent overload and both take
    // seedKey as an optional query argument. They differ only in the trailing integer.
    val archiveContent = ShellContent(handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, playerViewModel, snackbarHostState, 0)
    composable(
        route = "archive?seedKey={seedKey}",
        arguments = listOf(navArgument("seedKey") { AppNavGraphLambda10(24)(this) }),
    ) { entry -> archiveContent(this, entry) }

    val browseArchiveTabsContent = ShellContent(handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, playerViewModel, snackbarHostState, 1)
    composable(
        route = "browse_archive_tabs?seedKey={seedKey}",
        arguments = listOf(navArgument("seedKey") { AppNavGraphLambda10(28)(this) }),
    ) { entry -> browseArchiveTabsContent(this, entry) }

    // This ShellContent overload takes the same dependencies in a different order and no integer.
    // collectionId is a path segment with no navArgument entry, so it keeps the navigation
    // library's default string type. type and seedKey are optional query arguments.
    val collectionContent = ShellContent(playerController, navController, accessViewModel, alertState, coroutineScope, playerViewModel, handleBack, snackbarHostState)
    composable(
        route = "collection/{collectionId}?type={type}&seedKey={seedKey}",
        arguments = listOf(
            navArgument("type") { AppNavGraphLambda10(29)(this) },
            navArgument("seedKey") { AppNavGraphLambda10(30)(this) },
        ),
    ) { entry -> collectionContent(this, entry) }

    // The video screen is built by the same AppNavComposable factory as the blog post and the
    // download folders list, with its own integer.
    val videoContent = AppNavComposable(2, handleBack, navController)
    composable(
        route = Routes.VideoPlayer,
        arguments = listOf(navArgument("seedKey") { AppNavGraphLambda10(31)(this) }),
    ) { entry -> videoContent(this, entry) }

    // artistId is a String; "-1" stands for an artist known only by its slug.
    val artistContent = AppNavGraphMusicSaraShellLambda31(navController, playerController, accessViewModel, alertState, coroutineScope, handleBack, snackbarHostState)
    // An artist can be opened by numeric id or by slug. Both are optional query arguments, so one
    // route pattern serves either form.
    composable(
        route = "artist?artistId={artistId}&slug={slug}",
        arguments = listOf(
            navArgument("artistId") { AppNavGraphLambda10(22)(this) },
            navArgument("slug") { AppNavGraphLambda10(23)(this) },
        ),
    ) { entry -> artistContent(this, entry) }
}

/** A genre opens the archive filtered by its id, under the genre's title. */
internal fun genreArchiveSeed(genre: BrowseGenre): ArchiveSeed =
    ArchiveSeed(genre.title, if (genre.id > 0) mapOf("genre_id" to genre.id.toString()) else emptyMap())

