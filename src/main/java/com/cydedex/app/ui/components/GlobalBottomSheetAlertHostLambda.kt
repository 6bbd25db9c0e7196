/*
 * Recomposition callback that calls GlobalBottomSheetAlertHost again with the stored state. It
 * ignores the incoming flags and passes updateChangedFlags(1) instead.
 */
package com.cydedex.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class GlobalBottomSheetAlertHostLambda(
    private val role: GlobalBottomSheetAlertState
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val `$composer` = composer
        GlobalBottomSheetAlertHost(this.role, `$composer`, updateChangedFlags(1))
    }
}
