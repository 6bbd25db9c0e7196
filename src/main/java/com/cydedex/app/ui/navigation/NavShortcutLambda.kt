/*
 * Maps an integer target to one navigation: 0 switches to search like a tab, while 1, 2 and any
 * other value push a profile or downloads route through navigatePushed.
 */
package com.cydedex.app.ui.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

internal class NavShortcutLambda(
    val controller: NavHostController,
    val target: Int,
) : () -> Unit {
    override fun invoke() {
        when (target) {
            0 -> controller.navigate("search") {
                // Popping to the start destination with saveState keeps the back stack shallow,
                // and restoreState brings the search stack back on return.
                popUpTo(controller.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            1 -> navigatePushed(controller, "profile/likes")
            2 -> navigatePushed(controller, "profile/followed_artists")
            else -> navigatePushed(controller, "downloads/folders")
        }
    }
}
