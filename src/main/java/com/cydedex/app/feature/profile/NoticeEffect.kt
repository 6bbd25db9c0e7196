package com.cydedex.app.feature.profile

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * افکتِ نمایش Snackbar از `uiState.notice` و پاک‌سازی آن پس از نمایش.
 */
@Composable
fun NoticeEffect(
    viewModel: SubscriptionPurchaseViewModel,
    snackbarHostState: SnackbarHostState,
    state: SubscriptionPurchaseUiState,
) {
    // This restarts whenever notice changes. A null notice does nothing.
    LaunchedEffect(state.notice) {
        val message = state.notice ?: return@LaunchedEffect
        /*
         * پیام‌های از نوع Info با Snackbar نمایش داده نمی‌شوند و پاک هم نمی‌شوند.
         */
        if (message.type == NoticeType.Info) return@LaunchedEffect
        snackbarHostState.showSnackbar(message.text)
        // The notice is cleared only after the snackbar is dismissed. If a newer notice cancels
        // this effect first, this clear never runs.
        viewModel._uiState.value = viewModel._uiState.value.copy(notice = null)
    }
}
