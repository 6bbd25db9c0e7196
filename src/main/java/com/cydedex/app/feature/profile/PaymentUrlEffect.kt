package com.cydedex.app.feature.profile

import android.content.Context
import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.net.toUri

/**
 * افکت دریافت URL پرداخت از ViewModel و باز کردن آن.
 *
 * @param viewModel ویومدل خرید اشتراک.
 * @param context کانتکست برای باز کردن لینک.
 * @param snackbarHostState هاست نمایش پیام.
 */
@Composable
fun PaymentUrlEffect(
    viewModel: SubscriptionPurchaseViewModel,
    context: Context,
    snackbarHostState: SnackbarHostState,
) {
    // This is keyed on viewModel, so collection restarts only when the view model instance
    // changes. Each emitted URL is opened with ACTION_VIEW.
    LaunchedEffect(viewModel) {
        viewModel.paymentUrls.collect { url ->
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
            } catch (e: Exception) {
                // Any exception, such as no app handling the URI, shows a message instead.
                // showSnackbar suspends, so the next URL waits until it is dismissed.
                snackbarHostState.showSnackbar("برنامه‌ای برای بازکردن پرداخت یافت نشد.")
            }
        }
    }
}
