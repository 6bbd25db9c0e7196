/*
 * Performs one navigation action on a NavHostController, picked by classId, so a single class can
 * back many parameterless handlers. Most ids call navigatePushed with a route. Ids 2, 3, 5, 6 and
 * 8 call navigate directly, ids 1, 4, 7 and 9 pop the back stack, and id 13 calls popToTopLevel
 * with "profile". Several ids lead to the same place; for example, 0, 16 and 18 all push
 * "profile/login".
 */
package com.cydedex.app.ui.navigation

import androidx.navigation.NavHostController

class AppNavGraphLambda23(
    private val controller: NavHostController,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (this.classId) {
            0 -> {
                navigatePushed(this.controller, "profile/login");
            }
            1 -> {
                // popBackStack's Boolean result is ignored, so when there is nothing to pop this
                // branch does nothing.
                this.controller.popBackStack();
            }
            2 -> {
                // Unlike the navigatePushed ids, this calls NavHostController.navigate directly
                // with only the route, as ids 3, 5, 6 and 8 also do.
                this.controller.navigate("profile/register");
            }
            3 -> {
                this.controller.navigate("profile/mobile_auth");
            }
            4 -> {
                this.controller.popBackStack();
            }
            5 -> {
                this.controller.navigate("profile/login");
            }
            6 -> {
                this.controller.navigate("profile/mobile_auth");
            }
            7 -> {
                this.controller.popBackStack();
            }
            8 -> {
                this.controller.navigate("profile/login");
            }
            9 -> {
                this.controller.popBackStack();
            }
            10 -> {
                navigatePushed(this.controller, "profile/subscription");
            }
            11 -> {
                navigatePushed(this.controller, "artists_archive");
            }
            12 -> {
                navigatePushed(this.controller, "downloads");
            }
            13 -> {
                // Id 13 is the only branch that uses popToTopLevel.
                popToTopLevel(this.controller, "profile");
            }
            14 -> {
                navigatePushed(this.controller, "profile/register");
            }
            15 -> {
                navigatePushed(this.controller, "profile/mobile_auth");
            }
            16 -> {
                navigatePushed(this.controller, "profile/login");
            }
            17 -> {
                navigatePushed(this.controller, "profile/mobile_auth");
            }
            18 -> {
                navigatePushed(this.controller, "profile/login");
            }
            19 -> {
                navigatePushed(this.controller, "explore/public_playlists");
            }
            20 -> {
                navigatePushed(this.controller, "recently_played");
            }
            21 -> {
                navigatePushed(this.controller, "artists_archive");
            }
            22 -> {
                navigatePushed(this.controller, "profile/settings");
            }
            23 -> {
                navigatePushed(this.controller, "profile/subscription");
            }
            24 -> {
                navigatePushed(this.controller, "profile/transactions");
            }
            25 -> {
                navigatePushed(this.controller, "profile/edit");
            }
            26 -> {
                navigatePushed(this.controller, "downloads/folders");
            }
            27 -> {
                navigatePushed(this.controller, "recently_played");
            }
            28 -> {
                navigatePushed(this.controller, "profile/notifications");
            }
            else -> {
                // Any classId outside 0 to 28 lands here, so an unexpected id opens
                // "profile/playlists" instead of failing.
                navigatePushed(this.controller, "profile/playlists");
            }
        }
    }
}
