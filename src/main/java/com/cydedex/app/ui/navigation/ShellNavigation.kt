/*
 * Provides navigation helpers for the shell: pushing a route, returning to a tab, and two tests
 * that compare a transition's start and end routes.
 */
package com.cydedex.app.ui.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/**
 * Pushes [route] on the back stack; a route already on top is not stacked twice.
 */
@JvmName("navigatePushedTo")
fun NavHostController.navigatePushed(route: String) {
    navigate(route) { AppNavGraphLambda10(6)(this) }
}

/**
 * This plain-function form of the extension serves callers that pass the controller as an
 * argument.
 */
fun navigatePushed(navController: NavHostController, route: String) {
    navController.navigatePushed(route)
}

/**
 * Goes back to the tab [tabRoute]: pops to it when it is on the back stack, otherwise switches to
 * it as a tab does.
 */
fun popToTopLevel(navController: NavHostController, tabRoute: String) {
    // popBackStack returns false when tabRoute is not on the back stack, and only in that case
    // does the function navigate.
    if (!navController.popBackStack(tabRoute, inclusive = false)) {
        navController.navigate(tabRoute) {
            // Popping up to the graph's start with saveState, then navigating with restoreState,
            // lets each tab keep its own back stack: leaving a tab saves its stack and returning
            // restores it. launchSingleTop avoids a second copy of the tab.
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

/** Opening the active search from the search tab. */
internal fun isSearchActivationTransition(initialRoute: String?, targetRoute: String?): Boolean =
    initialRoute == Routes.Search && targetRoute?.startsWith("search/active") == true

/** A switch between two top-level tabs. */
internal fun isTopLevelTransition(initialRoute: String?, targetRoute: String?): Boolean =
    initialRoute in Routes.topLevel && targetRoute in Routes.topLevel
