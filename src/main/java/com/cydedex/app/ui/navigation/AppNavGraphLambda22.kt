/*
 * Re-runs AppChrome with the arguments captured at construction, taking the Composer from the
 * first invoke argument and ignoring the second. The constructor's changed value is not stored.
 * Every call passes AnchoredGroupPath.updateChangedFlags(1) instead, so each re-run gets the same
 * flags.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.cydedex.app.core.model.PlayerSnapshot

class AppNavGraphLambda22(
    private val flag: Boolean,
    private val snapshot: PlayerSnapshot,
    private val items: List<Any?>,
    private val style: TabBarStyle,
    private val title: String,
    private val callback0: Function0<Unit>,
    private val callback1: Function0<Unit>,
    private val callback2: Function0<Unit>,
    private val callback3: Function0<Unit>,
    private val callback4: Function0<Unit>,
    private val callback5: Function1<Any?, Unit>,
    private val modifier: Modifier,
    changed: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(arg0: Any?, arg1: Any?) {
        AppChrome(
            this.flag, this.snapshot, this.items, this.style, this.title,
            this.callback0, this.callback1, this.callback2, this.callback3, this.callback4,
            this.callback5, this.modifier, arg0 as Composer, AnchoredGroupPath.updateChangedFlags(1)
        );
    }
}
