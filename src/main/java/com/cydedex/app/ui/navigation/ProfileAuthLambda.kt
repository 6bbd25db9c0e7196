/*
 * Renders the destination content for the profile login and register routes. An instance holds the
 * navController, the back handler, the shared selectedTabRoute holder and the access state. Its
 * invoke composable draws a full-screen AppBackground Box with one auth screen chosen by classId.
 * Both screens receive the same argument layout: the back handler, two callbacks made from
 * AppNavGraphLambda23 with distinct integer codes, a NavigationActionLambda tied to
 * selectedTabRoute, a default Modifier and secondLoginMethod from the current access config.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.feature.profile.ProfileLoginScreen
import com.cydedex.app.feature.profile.ProfileRegisterScreen
import com.cydedex.app.ui.theme.AppBackground

// classId 0 shows the login screen, any other value the register screen.
internal class ProfileAuthLambda(
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val selectedTabRoute: MutableState<String>,
    private val accessState: State<AccessState>,
    private val classId: Int,
) {
    /**
     * An instance can be called as a destination content lambda, and neither branch uses the scope
     * or back stack entry arguments.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The constructor classId fixes the branch for the life of the instance.
        when (this.classId) {
            0 -> {
                Box(
                    modifier = Modifier.fillMaxSize().background(AppBackground, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Recompositions reuse these remembered callbacks until a key changes. The key
                    // is the selectedTabRoute holder, not its value, so changing the selected
                    // route keeps the same NavigationActionLambda instance, which reads the route
                    // when it runs. Reading accessState.value here subscribes this composition, so
                    // an access state change recomposes with the current secondLoginMethod.
                    ProfileLoginScreen(
                        handleBack,
                        remember(navController) {
                            // Keyed only on navController, so the callback is rebuilt only when
                            // the controller changes. Login uses codes 14 and 15 and register uses
                            // 16 and 17, giving four separate callbacks across the two screens.
                            AppNavGraphLambda23(navController, 14)
                        },
                        remember(navController) {
                            // The arguments are positional, so this second code fills the screen's
                            // third parameter, and swapping 14 and 15 would hand each callback to
                            // the other slot.
                            AppNavGraphLambda23(navController, 15)
                        },
                        remember(
                            navController,
                            selectedTabRoute,
                        ) { NavigationActionLambda(navController, selectedTabRoute, 1) },
                        Modifier,
                        accessState.value.config.secondLoginMethod,
                    )
                }
            }

            else -> {
                Box(
                    modifier = Modifier.fillMaxSize().background(AppBackground, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Mirrors the login call, except that the NavigationActionLambda gets code 2
                    // instead of 1. Reading accessState.value here also subscribes this branch to
                    // access state changes.
                    ProfileRegisterScreen(
                        handleBack,
                        remember(navController) {
                            AppNavGraphLambda23(navController, 16)
                        },
                        remember(navController) {
                            AppNavGraphLambda23(navController, 17)
                        },
                        remember(
                            navController,
                            selectedTabRoute,
                        ) { NavigationActionLambda(navController, selectedTabRoute, 2) },
                        Modifier,
                        accessState.value.config.secondLoginMethod,
                    )
                }
            }
        }
    }
}
