/*
 * Suspends until the drawer finishes animating closed.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.DrawerState

// Component: AppNavGraph
internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
