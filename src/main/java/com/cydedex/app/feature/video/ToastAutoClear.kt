package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Clears [toast] after a delay once it has been set.
 */
suspend fun clearToastAfterDelay(toast: MutableState<String?>) {
    if (toast.value != null) {
        // A null toast returns at once; a set one stays for 2.5 s.
        delay(2500)
        toast.value = null
    }
}
