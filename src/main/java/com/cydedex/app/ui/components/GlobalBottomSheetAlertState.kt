/*
 * config is Compose snapshot state, so composables that read it recompose whenever it changes.
 * hide does not clear it directly; it launches a coroutine in the stored scope that sets config to
 * null.
 */
package com.cydedex.app.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GlobalBottomSheetAlertState(
    public val scope: CoroutineScope
) {
    var config: GlobalBottomSheetAlertConfig? by mutableStateOf(null)

    /** Hides the sheet: clears [config] in [scope]. */
    fun hide() {
        scope.launch { GlobalBottomSheetAlertStateHide(this@GlobalBottomSheetAlertState).invoke(this) }
    }
}
