/*
 * Supplies the composable body for two navigation destinations, chosen once by the classId given
 * at construction: 0 shows the mobile login screen and any other value shows the code verification
 * screen. Both branches draw the same full-size container and differ only in the screen and
 * callbacks placed inside it. The login branch passes back handling, two navController-bound
 * callbacks and the current access state's second login method. The verify branch reads the phone
 * number from the back stack entry and passes a sign-in success callback that also gets the
 * tab-route state.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.feature.profile.ProfileMobileAuthScreen
import com.cydedex.app.feature.profile.ProfileMobileVerifyScreen
import com.cydedex.app.ui.theme.AppBackground

/** Route content for the mobile login screen ([classId] 0) and the code verification screen (any other id). */
class MobileAuthAndVerifyContent(
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val accessStateDelegate: State<AccessState>,
    private val selectedTabRoute: MutableState<String>,
    private val classId: Int,
) {
    /**
     * As an operator, an instance can be called like a composable lambda with a scope and a back
     * stack entry, and the result is the if/else expression, so exactly one of the two screens is
     * emitted per composition.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ): Unit =
        if (classId == 0) {
            // The container fills the destination, paints AppBackground with a rectangle shape and
            // pins content to the top-start corner.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(
                            color = AppBackground,
                            shape = RectangleShape,
                        ),
                contentAlignment = TopStart,
            ) {
                // Keying remember on navController rebuilds this callback only when the controller
                // instance changes, so the screen gets the same reference across recompositions.
                val onOpenLogin = remember(navController) { AppNavGraphLambda23(navController, 18) }
                // The number is percent-encoded into the verify route's path.
                val onNavigateToMobileVerify = remember(navController) { AppNavGraphLambda19(navController, 8) }
                // Reading accessStateDelegate.value during composition makes this branch recompose
                // when the access state changes, so a new second login method reaches the screen.
                ProfileMobileAuthScreen(
                    handleBack,
                    onOpenLogin,
                    onNavigateToMobileVerify,
                    Modifier,
                    accessStateDelegate.value.config.secondLoginMethod,
                )
            }
        } else {
            // This container is identical to the one in the login branch.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(
                            color = AppBackground,
                            shape = RectangleShape,
                        ),
                contentAlignment = TopStart,
            ) {
                // A missing arguments bundle or missing "phone" key yields an empty string, so the
                // verify screen never receives null.
                val mobileNumber = it.arguments?.getString("phone").orEmpty()
                // After sign-in the user returns to the tab they came from, as after login.
                val onLoginSuccess =
                    remember(navController, selectedTabRoute) { NavigationActionLambda(navController, selectedTabRoute, 3) }
                // The arguments are passed by position, in the order number, back handler, success
                // callback.
                ProfileMobileVerifyScreen(
                    mobileNumber,
                    handleBack,
                    onLoginSuccess,
                )
            }
        }
}
