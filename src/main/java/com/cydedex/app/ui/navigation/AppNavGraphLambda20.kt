/*
 * Supplies navigation options as a function object that copies its single flag into
 * launchSingleTop.
 */
package com.cydedex.app.ui.navigation

import androidx.navigation.NavOptionsBuilder

/** Navigation options that only set [launchSingleTop]. */
class AppNavGraphLambda20(
    private val launchSingleTop: Boolean,
) : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = launchSingleTop
    }
}
