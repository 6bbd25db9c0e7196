package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Auto-hide the adjust HUD after a moment.
suspend fun clearAdjustHud(adjustHud: MutableState<AdjustHud?>) = run {
    // Null means no HUD is showing, so there is no wait.
    if (adjustHud.value != null) {
        delay(900)
        adjustHud.value = null
    }
}
