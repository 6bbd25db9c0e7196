/*
 * Runs one navigation action picked by kind when invoked. Kind 0 and any value other than 1 to 3
 * push an auth screen: the mobile auth route when the access config uses SMS, otherwise login for
 * kind 0 and register for the rest. Kinds 1 to 3 pop back to the tab route held in state.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.cydedex.app.core.policy.AccessState

internal class NavigationActionLambda(
    private val controller: NavHostController,
    private val state: State<*>,
    private val kind: Int,
) : (() -> Unit) {
    override fun invoke() {
        return when (this.kind) {
            // state.value is read on each call, so the route follows the current access config.
            0 -> navigatePushed(
                navController = controller,
                route = if ((state.value as AccessState).config.isSmsAuthMethod) "profile/mobile_auth" else "profile/login",
            )
            // Here state must hold a String, or the cast throws. Kinds 1, 2 and 3 act the same.
            1 -> popToTopLevel(
                navController = controller,
                tabRoute = (state.value as String),
            )
            2 -> popToTopLevel(
                navController = controller,
                tabRoute = (state.value as String),
            )
            3 -> popToTopLevel(
                navController = controller,
                tabRoute = (state.value as String),
            )
            else -> navigatePushed(
                navController = controller,
                route = if ((state.value as AccessState).config.isSmsAuthMethod) "profile/mobile_auth" else "profile/register",
            )
        }
    }
}
