/*
 * Top-level app shell. It reads two Hilt view models, gates the app on login, and otherwise holds
 * all shell state: navigation, drawer, snackbars, alert sheet, player expansion, selected tab,
 * chrome height and back-press timing. It passes that state down to MusicSaraShellContent. The
 * current route drives which tab is selected, whether the chrome shows and whether the top bar
 * shows. Two long-running effects collect notices and deep links. Back presses go through
 * handleBack, which checks in order the expanded player, the open drawer, the back stack, and
 * finally a double-press exit.
 */
package com.cydedex.app.ui.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.cydedex.app.feature.profile.AuthGateScreen
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.launch

/**
 * The app's shell: the drawer around the tabbed NavHost, the top bar, the bottom chrome (mini
 * player and tabs), the full player, snackbars, notices, deep links and the alert sheet. When the
 * config forces login and nobody is signed in, the sign-in gate stands in for the whole shell.
 */
@Composable
fun MusicSaraShell(modifier: Modifier) {
    // Both view models come from Hilt and are scoped to the composition's enclosing owner.
    val playerViewModel: NavigationPlayerViewModel = hiltViewModel()
    val accessViewModel: AccessPolicyViewModel = hiltViewModel()
    val accessState = accessViewModel.state.collectAsStateWithLifecycle()
    val config = accessState.value.config

    // This returns before any of the shell's remember calls. When the gate lifts, the nav
    // controller, the drawer and the other state below are created fresh.
    if (config.forceLoginApp && !accessState.value.isLoggedIn) {
        AuthGateScreen(config, modifier)
        return
    }

    val playerController = playerViewModel.playerController
    val navController = rememberNavController()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // The alert state is recreated only if the coroutine scope changes.
    val alertState = remember(coroutineScope) { GlobalBottomSheetAlertState(coroutineScope) }
    val playerSnapshot = playerController.snapshot.collectAsStateWithLifecycle()
    val downloads = playerViewModel.downloads.collectAsStateWithLifecycle()
    // The expanded flag and the selected tab are saved with rememberSaveable, and the tab starts
    // at Home.
    val isPlayerExpanded = rememberSaveable { mutableStateOf(false) }
    val blogFilterRequestKey = remember { mutableIntStateOf(0) }
    val blogActiveFilterCount = remember { mutableIntStateOf(0) }
    val selectedTabRoute = rememberSaveable { mutableStateOf(Routes.Home) }
    val topBarScrollProgressByRoute = remember { mutableStateMapOf<String, Float>() }
    // The height of the chrome in pixels stays 0 until it is measured, so the dp value below
    // starts at 0.
    val chromeHeightPx = remember { mutableStateOf(0) }
    // Starting from 0 means the first back press at the root always shows the hint, because now
    // minus 0 is far beyond two seconds.
    val lastBackPressAt = remember { mutableStateOf(0L) }
    // The cast yields null when the context is not an Activity. In that case the exit press calls
    // nothing.
    val activity = LocalContext.current as? Activity

    // Bottom tabs: the visible items of the config's tab bar whose id has a built-in destination,
    // in the config's order.
    val destinations = remember(config.tabBar.items) {
        // The list is recomputed only when the config's tab items change, and it keeps their
        // order.
        config.tabBar.items
            .filter { AppNavGraphLambda10(0)(it) as Boolean }
            .mapNotNull { AppNavGraphLambda10(19)(it) as BottomDestination? }
    }
    val tabRoutes = remember(destinations) {
        // This set of tab routes is what isRootRoute checks against.
        destinations.map { AppNavGraphLambda10(20)(it) as String }.toSet()
    }
    val tabBarStyle = remember(config.tabBar.style) {
        val style = config.tabBar.style.trim()
        // The style name matches ignoring case and surrounding spaces, so " pill " gives Pill. An
        // unknown or blank name falls back to Classic.
        TabBarStyle.entries.firstOrNull { it.name.equals(style, ignoreCase = true) } ?: TabBarStyle.Classic
    }
    // A route counts as root if it is one of the tab routes or one of Routes.topLevel. Only root
    // routes get the top bar and tab-style navigation.
    val isRootRoute: (String) -> Boolean = remember(tabRoutes) {
        { route -> route in tabRoutes || route in Routes.topLevel }
    }

    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    // This re-runs on every route change and whenever the root predicate is rebuilt. A null route
    // before the first destination is skipped.
    LaunchedEffect(currentRoute, isRootRoute) {
        currentRoute?.let { syncSelectedTab(isRootRoute, it, selectedTabRoute) }
    }

    // Chrome (mini player and tab bar) is hidden on full-screen routes: the player, the video
    // player, sign-in and the profile pages listed in Routes.
    val showAppChrome = currentRoute == null || !(
        currentRoute in Routes.chromeHiddenExactRoutes ||
            Routes.chromeHiddenPrefixes.any { currentRoute.startsWith(it) }
        )
    // This runs again each time the chrome's visibility flips, with the shared height state.
    LaunchedEffect(showAppChrome) { MusicSaraShellChromeReset(showAppChrome, chromeHeightPx) }
    // The pixel height is converted with the current density. For example, 168 px at density 2.0
    // gives 84 dp.
    val chromeHeightDp = with(LocalDensity.current) { chromeHeightPx.value.toDp() }

    // The root routes carry the persistent top bar: the brand on home, the tab's label elsewhere.
    val topBarConfig = currentRoute?.takeIf(isRootRoute)?.let { route ->
        TopBarConfig(destinations.firstOrNull { it.route == route }?.label.orEmpty(), route == Routes.Home)
    }
    // A root route that is not a tab, such as one from Routes.topLevel, still gets the bar, but
    // with an empty label.
    val showPersistentTopBar = topBarConfig != null

    // This is keyed on the title and the queue size, so it runs whenever either of them changes.
    LaunchedEffect(playerSnapshot.value.title, playerSnapshot.value.queueSize) {
        hidePlayerWhenEmpty(playerSnapshot, isPlayerExpanded)
    }

    // Back: collapse the player, then close the drawer, then go back a screen; at the first screen
    // the second press within two seconds leaves the app.
    val handleBack: () -> Unit = remember(navController, drawerState, activity) {
        {
            when {
                isPlayerExpanded.value -> collapsePlayer(isPlayerExpanded)
                // Closing the drawer animates and suspends, so it is launched rather than awaited.
                drawerState.isOpen -> coroutineScope.launch { closeDrawer(drawerState) }
                // This pops only when an earlier entry exists. At the first screen it falls
                // through to the exit timing.
                navController.previousBackStackEntry != null -> navController.popBackStack()
                // At 10_000 and 11_500 the presses differ by 1_500, which finishes the activity.
                else -> {
                    val now = System.currentTimeMillis()
                    // The window is inclusive, so two presses exactly 2_000 ms apart still exit.
                    if (now - lastBackPressAt.value <= 2_000L) {
                        activity?.finish()
                    } else {
                        lastBackPressAt.value = now
                        coroutineScope.launch { showExitHintSnackbar(snackbarHostState) }
                    }
                }
            }
        }
    }
    // This handler is always enabled. Every back press that a later-composed handler does not take
    // goes through handleBack.
    BackHandler { handleBack() }

    // The two effects with the same keys run as separate coroutines side by side. Both restart if
    // the view model or the nav controller changes.
    LaunchedEffect(playerViewModel, navController) {
        collectNotices(playerViewModel, snackbarHostState, navController, accessState)
    }
    LaunchedEffect(playerViewModel, navController) {
        collectDeepLinks(playerViewModel, navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
    }

    // gesturesEnabled follows isOpen, so a swipe can close the open drawer but cannot open a
    // closed one.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        drawerContent = {
            ModalDrawerSheet {
                // The state is read inside the drawer content, so only the drawer recomposes when
                // the access state changes.
                val state = accessState.value
                // Before the access state is ready, the subscriber flag and remaining days come
                // from the cached session; afterwards from the resolved subscription.
                AppDrawerContent(
                    session = state.session,
                    socialLinks = state.config.social,
                    menuItems = state.config.drawerMenu,
                    showBlog = state.config.blog.drawerVisible,
                    showSubscription = state.config.activeVip,
                    isSubscriptionActive = if (state.isReady) state.isSubscriber else state.session.isSubscriber,
                    subscriptionDaysRemain = if (state.isReady) state.subscription.remainingDays else state.session.subscriptionDaysRemain,
                    selectedRoute = currentRoute ?: selectedTabRoute.value,
                    onNavigate = { route ->
                        // The drawer closes without waiting, so navigation starts while it is
                        // still closing. Tabs switch as tabs do; other routes are pushed.
                        coroutineScope.launch { closeDrawer(drawerState) }
                        if (isRootRoute(route)) {
                            // Root routes get the tab navigation options from AppNavGraphLambda19
                            // with index 0. Other routes use navigatePushed.
                            navController.navigate(route) { AppNavGraphLambda19(navController, 0)(this) }
                        } else {
                            navController.navigatePushed(route)
                        }
                    },
                )
            }
        },
    ) {
        // The content receives every state holder created above. Layout and screen wiring happen
        // there, while this shell keeps ownership of the state.
        MusicSaraShellContent(
            modifier = modifier,
            showAppChrome = showAppChrome,
            destinations = destinations,
            tabBarStyle = tabBarStyle,
            isPlayerExpanded = isPlayerExpanded,
            playerController = playerController,
            navController = navController,
            showPersistentTopBar = showPersistentTopBar,
            topBarRoute = currentRoute,
            topBarConfig = topBarConfig,
            playerViewModel = playerViewModel,
            accessViewModel = accessViewModel,
            alertState = alertState,
            coroutineScope = coroutineScope,
            snackbarHostState = snackbarHostState,
            chromeHeightDp = chromeHeightDp,
            blogFilterRequestKey = blogFilterRequestKey,
            blogActiveFilterCount = blogActiveFilterCount,
            handleBack = handleBack,
            tabRoutes = tabRoutes,
            accessState = accessState,
            selectedTabRoute = selectedTabRoute,
            topBarScrollProgressByRoute = topBarScrollProgressByRoute,
            playerSnapshot = playerSnapshot,
            chromeHeightPx = chromeHeightPx,
            drawerState = drawerState,
            downloads = downloads,
        )
    }
    // Composed after the NavHost, so it takes back presses before the NavHost while the player
    // is open.
    BackHandler(enabled = isPlayerExpanded.value) { collapsePlayer(isPlayerExpanded) }
}
