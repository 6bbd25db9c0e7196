package com.cydedex.app.ui.components

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that hides the sheet by clearing its current config. */
class GlobalBottomSheetAlertStateHide(
    private val role: GlobalBottomSheetAlertState
) {
    public suspend operator fun invoke(scope: CoroutineScope) {
        // Hiding only clears config, so running it again has no further effect.
        this.role.config = null
    }
}
