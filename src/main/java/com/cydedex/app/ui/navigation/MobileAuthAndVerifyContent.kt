package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.ui.theme.AppBackground

/** Route content for the mobile login screen ([classId] 0) and the code verification screen (any other id). */
class MobileAuthAndVerifyContent(
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val accessStateDelegate: MutableState<AccessState>,
    private val classId: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Content is chosen once by classId: 0 gives the login screen, any other value gives the
     * verification screen for the "phone" argument.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ): Unit =
        if (classId == 0) {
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
                // Keyed on navController so recomposition reuses one callback instead of handing
                // the screen a new lambda each time.
                val onLoginSuccess =
                    remember(navController) {
                        {
                            navController.navigate(AppRoute.Search.value) {
                                // Removes Login and everything above it from the back stack, so
                                // pressing back on Search cannot return to the login flow.
                                popUpTo(AppRoute.Login.value) { inclusive = true }
                            }
                        }
                    }
                val onNavigateToMobileVerify =
                    remember(navController) {
                        { numberEntry: String ->
                            navController.navigateFromMobileToOtp(mobileNumber = numberEntry)
                        }
                    }
                ProfileMobileAuthScreen(
                    onBack = handleBack,
                    onNavigateToMobileVerify = onNavigateToMobileVerify,
                    onLoginSuccess = onLoginSuccess,
                    currentPhase = null,
                    loginPrompt = accessStateDelegate.value.config.secondLoginMethod,
                    modifier = null,
                )
            }
        } else {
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
                // A missing "phone" argument becomes an empty string, so the verify screen always
                // gets a non-null number.
                val mobileNumber = it.arguments?.getString("phone").orEmpty()
                val onLoginSuccess =
                    remember(navController, accessStateDelegate) {
                        {
                            // Same back-stack rule as after login: Search replaces Login and the
                            // verify screen above it.
                            navController.navigate(AppRoute.Search.value) {
                                popUpTo(AppRoute.Login.value) { inclusive = true }
                            }
                        }
                    }
                ProfileMobileVerifyScreen(
                    mobileNumber,
                    handleBack,
                    onLoginSuccess,
                    null,
                    null,
                )
            }
        }
}
