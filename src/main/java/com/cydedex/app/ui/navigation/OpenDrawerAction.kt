/*
 * Suspends the caller until DrawerState.open finishes animating the drawer open.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.DrawerState

/** Opens the side drawer. */
internal class OpenDrawerAction(
    val drawerState: DrawerState,
) {
    suspend operator fun invoke() = drawerState.open()
}
