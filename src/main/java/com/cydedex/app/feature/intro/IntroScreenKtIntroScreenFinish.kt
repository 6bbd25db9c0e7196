/*
 * Calls onFinished only when the intro state reports isReadyToEnterMain; otherwise it does
 * nothing.
 */
package com.cydedex.app.feature.intro

import androidx.compose.runtime.MutableState

fun finishIfReady(
    state: MutableState<IntroUiState>,
    onFinished: () -> Unit,
) {
    if (state.value.isReadyToEnterMain) {
        onFinished()
    }
}
