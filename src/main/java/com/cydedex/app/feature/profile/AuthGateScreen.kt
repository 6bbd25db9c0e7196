/*
 * Runs sign-in before the rest of the app. A welcome screen leads to the phone route or the
 * password route, and from there the user can switch between login, register and phone sign-in.
 * The phone route carries the entered number in the path of the verify route. Every auth screen is
 * wrapped in GateAuthContainer, and each back callback pops this local back stack.
 */
package com.cydedex.app.feature.profile

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.ui.theme.appBackground

/**
 * Sign-in gate with its own navigation graph, starting at "gate_welcome". The sign-in route is
 * chosen by whether the config selects SMS authentication. A successful sign-in stores the
 * session, which is what lifts the gate, so the screens' success callbacks do nothing here.
 */
@Composable
fun AuthGateScreen(config: AppConfig, modifier: Modifier = Modifier) {
    // Remembered here, so the gate's back stack belongs to this NavController alone and is
    // separate from any other navigation in the app.
    val navController = rememberNavController()
    // Read on every composition, so a config that switches method changes where the next tap on
    // continue goes.
    val authRoute = if (config.isSmsAuthMethod) "profile/mobile_auth" else "profile/login"
    Box(modifier = modifier.fillMaxSize().background(appBackground)) {
        NavHost(navController, startDestination = "gate_welcome") {
            composable("gate_welcome") {
                // launchSingleTop stops repeated taps from stacking copies of the sign-in screen
                // on top of itself.
                GateWelcomeScreen(onContinue = { navController.navigate(authRoute) { launchSingleTop = true } })
            }
            composable("profile/login") {
                GateAuthContainer {
                    // showAlternateMethod comes from secondLoginMethod, so the config also decides
                    // whether this screen offers a way to the other sign-in route.
                    ProfileLoginScreen(
                        onBack = { navController.popBackStack() },
                        onOpenRegister = { navController.navigate("profile/register") },
                        onOpenMobileAuth = { navController.navigate("profile/mobile_auth") },
                        onAuthenticated = {},
                        showAlternateMethod = config.secondLoginMethod,
                    )
                }
            }
            composable("profile/register") {
                GateAuthContainer {
                    // Switching to login or phone sign-in pushes without launchSingleTop, so going
                    // back and forth grows the stack and back walks through each step.
                    ProfileRegisterScreen(
                        onBack = { navController.popBackStack() },
                        onOpenLogin = { navController.navigate("profile/login") },
                        onOpenMobileAuth = { navController.navigate("profile/mobile_auth") },
                        onAuthenticated = {},
                        showAlternateMethod = config.secondLoginMethod,
                    )
                }
            }
            // Reached straight from the welcome screen when SMS is selected, or from the login and
            // register screens.
            composable("profile/mobile_auth") {
                GateAuthContainer {
                    ProfileMobileAuthScreen(
                        onBack = { navController.popBackStack() },
                        onOpenLogin = { navController.navigate("profile/login") },
                        // Uri.encode stops characters such as '/' or '?' in the number from
                        // splitting the route.
                        onCodeSent = { phone -> navController.navigate("profile/mobile_verify/" + Uri.encode(phone)) },
                        showAlternateMethod = config.secondLoginMethod,
                    )
                }
            }
            // The name given to navArgument must equal the {phone} placeholder in the route. An
            // absent argument reads as an empty string.
            composable(
                "profile/mobile_verify/{phone}",
                arguments = listOf(navArgument("phone") { type = NavType.StringType; defaultValue = "" }),
            ) { entry ->
                GateAuthContainer {
                    // orEmpty turns a missing arguments bundle into the same empty string as the
                    // declared default.
                    ProfileMobileVerifyScreen(
                        phone = entry.arguments?.getString("phone").orEmpty(),
                        onBack = { navController.popBackStack() },
                        onAuthenticated = {},
                    )
                }
            }
        }
    }
}
