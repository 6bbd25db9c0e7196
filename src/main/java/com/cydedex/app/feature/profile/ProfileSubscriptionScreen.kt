/*
 * Builds the subscription purchase screen from the view model's uiState: a scaffold whose body is
 * a loader, an error, or a list of plans, the coupon card and gateways, with a pay footer as its
 * bottom bar. PaymentUrlEffect and NoticeEffect are started before the scaffold and share one
 * snackbar host with it. The amount due is worked out here, using planPrice, before the footer
 * gets it. formatMoney turns an amount into grouped digits followed by a currency.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Discount
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.SubscriptionPlan
import com.cydedex.app.ui.theme.appPrimary
import java.text.DecimalFormat

/**
 * صفحهٔ خرید اشتراک: پلن‌ها، کد تخفیف، درگاه پرداخت و فوتر پرداخت.
 *
 * @param onBack بازگشت.
 */
@Composable
fun ProfileSubscriptionScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SubscriptionPurchaseViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered once and passed to both effects and to the scaffold, so their messages share one
    // host.
    val snackbarHostState = remember { SnackbarHostState() }
    // The coupon card starts collapsed; its header toggles it.
    var couponExpanded by remember { mutableStateOf(false) }

    PaymentUrlEffect(viewModel, context, snackbarHostState)
    NoticeEffect(viewModel, snackbarHostState, state)

    // Null when nothing is selected or when the selected id is not in the loaded catalog.
    val selectedPlan = state.catalog.plans.firstOrNull { it.id == state.selectedPlanId }
    // An applied coupon's price wins over the plan's own price.
    val payableAmount = state.appliedCoupon?.nowPriceValue ?: selectedPlan?.let(::planPrice) ?: 0L

    // For example, a plan priced 120000 with discountedPrice 99000 and no coupon gives 99000; an
    // applied coupon with nowPriceValue 80000 gives 80000; no coupon and no matching plan give 0.
    SubscriptionScreenScaffold(
        onBack = onBack,
        onRefresh = viewModel::refresh,
        snackbarHostState = snackbarHostState,
        modifier = modifier,
        bottomBar = { PayFooterSection(payableAmount, selectedPlan, viewModel, state) },
    ) {
        // Copied to a local because state.error is a property of another class and cannot be
        // smart-cast; the second branch needs it as non-null.
        val error = state.error
        when {
            // The loader and the error replace the list only while no plan is loaded.
            state.isLoading && state.catalog.plans.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = appPrimary)
                }
            }
            // Checked after the loader, so while loading with no plans the spinner shows even if
            // an error is set.
            error != null && state.catalog.plans.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    SectionEmptyText(error)
                }
            }
            // Three fixed items in this order: plans, the coupon card, then the gateways.
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { SubscriptionSectionItem(0, state, viewModel) }
                item {
                    // couponExpanded lives in this screen's remember, so the card comes back
                    // collapsed whenever the screen leaves and re-enters composition.
                    PurchaseSectionCard(
                        title = "کد تخفیف",
                        icon = Icons.Rounded.Discount,
                        expanded = couponExpanded,
                        onToggle = { couponExpanded = !couponExpanded },
                    ) {
                        CouponSectionContent(state = state, viewModel = viewModel)
                    }
                }
                item { SubscriptionSectionItem(1, state, viewModel) }
            }
        }
    }
}

/**
 * The price the plan is sold at: the discounted price when the server sent one, else the price.
 */
internal fun planPrice(plan: SubscriptionPlan): Long =
    plan.discountedPrice.takeIf { it > 0L } ?: plan.price

/**
 * Negative amounts are shown as 0, followed by the plan's currency; for example, with ','
 * grouping, 99000 and "تومان" give "99,000 تومان".
 */
internal fun formatMoney(amount: Long, currency: String): String {
    // A new DecimalFormat is built on each call, since instances are not thread-safe; the digits
    // and the grouping separator come from the default locale's symbols.
    val formatter = DecimalFormat("#,###")
    return "${formatter.format(amount.coerceAtLeast(0))} $currency"
}
