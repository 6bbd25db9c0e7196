/*
 * Builds the content lambda for profile detail destinations in the navigation graph. The caller
 * picks a destination and a back callback. The returned composable fills the screen with the app
 * background and shows the matching profile screen, which receives that same callback as its
 * onBack.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.cydedex.app.feature.profile.ProfileEditScreen
import com.cydedex.app.feature.profile.ProfileSettingsScreen
import com.cydedex.app.feature.profile.ProfileSubscriptionScreen
import com.cydedex.app.feature.profile.ProfileTransactionsScreen
import com.cydedex.app.ui.theme.appBackground

// Which profile sub-screen a composable destination shows.
internal enum class ProfileDetailDestination {
    SETTINGS,
    SUBSCRIPTION,
    TRANSACTIONS,
    EDIT
}

/**
 * The NavBackStackEntry parameter is unused, so the screen shown is fixed when this function is
 * called, not read from route arguments.
 */
internal fun profileDetailContent(
    destination: ProfileDetailDestination,
    handleBack: () -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize().background(appBackground)
    ) {
        // Covers all four enum constants, so a new constant needs its own branch here.
        when (destination) {
            ProfileDetailDestination.SETTINGS -> {
                ProfileSettingsScreen(onBack = handleBack)
            }
            ProfileDetailDestination.EDIT -> {
                ProfileEditScreen(onBack = handleBack)
            }
            ProfileDetailDestination.SUBSCRIPTION -> {
                ProfileSubscriptionScreen(onBack = handleBack)
            }
            ProfileDetailDestination.TRANSACTIONS -> {
                ProfileTransactionsScreen(onBack = handleBack)
            }
        }
    }
}
