/*
 * Maps screen state onto PayFooterContent. It falls back to a fixed currency label when the plan's
 * currency is null or blank. Paying is enabled only with a selected plan and while neither loading
 * nor payment is in progress.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composable
import com.cydedex.app.core.model.SubscriptionPlan

/**
 * دکمه‌ی پایین صفحه برای شروع خرید پلن انتخابی.
 */
@Composable
fun PayFooterSection(
    payableAmount: Long,
    selectedPlan: SubscriptionPlan?,
    viewModel: SubscriptionPurchaseViewModel,
    state: SubscriptionPurchaseUiState,
) {
    PayFooterContent(
        amount = payableAmount,
        currency = selectedPlan?.currency.orEmpty().ifBlank { "تومان" },
        enabled = selectedPlan != null && !state.isLoading && !state.isPaymentLoading,
        loading = state.isPaymentLoading,
        onPay = viewModel::pay,
    )
}
