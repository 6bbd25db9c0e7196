/*
 * Copies each message from the view model's messages flow into toast, suspending while it
 * collects.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState

internal suspend fun VideoPlayerViewModel.collectToasts(toast: MutableState<String?>) {
    messages.collect { msg -> toast.value = msg }
}
