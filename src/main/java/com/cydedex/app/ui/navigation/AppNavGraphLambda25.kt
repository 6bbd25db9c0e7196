/*
 * Re-runs RootTopAppBar with the captured config, title, fraction, badge count and three click
 * callbacks, reading the Composer from the first invoke argument. The constructor's changed value
 * is dropped, and updateChangedFlags(1) is passed in its place.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

class AppNavGraphLambda25(
    private val config: TopBarConfig,
    private val title: String,
    private val fraction: Float,
    private val onNavigationClick: Function0<Unit>,
    private val onActionClick: Function0<Unit>,
    private val badgeCount: Int,
    private val onSecondaryActionClick: Function0<Unit>,
    changed: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(arg0: Any?, arg1: Any?) {
        RootTopAppBar(
            this.config, this.title, this.fraction, this.onNavigationClick, this.onActionClick,
            this.badgeCount, this.onSecondaryActionClick, arg0 as Composer,
            AnchoredGroupPath.updateChangedFlags(1)
        )
    }
}
