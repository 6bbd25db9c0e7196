/*
 * Renders one section of the purchase screen as a lazy list item, chosen by sectionId. Section 0
 * lists the plan cards, and every other id shows the gateway picker. Taps go to
 * viewModel.selectPlan or selectGateway. The highlighted plan or gateway comes back through state,
 * so the item holds no selection itself.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * رندر یک بخش صفحه داخل لیست Lazy — «پلن‌ها» یا «درگاه‌های پرداخت».
 *
 * بر اساس شمارهٔ بخش:
 * - `0` → لیستِ پلن‌های اشتراک ([PlanCard]).
 * - بقیه → شبکهٔ انتخاب درگاه پرداخت ([GatewayGrid]).
 *
 * @param sectionId شمارهٔ بخش.
 * @param state حالت فعلی.
 * @param viewModel ویومدل.
 */
@Composable
fun LazyItemScope.SubscriptionSectionItem(
    sectionId: Int,
    state: SubscriptionPurchaseUiState,
    viewModel: SubscriptionPurchaseViewModel,
) {
    // Because else catches every non-zero id, ids 1 and 5 render the same gateway card; a new
    // section needs its own branch ahead of else.
    when (sectionId) {
        0 -> {
            // An empty plan list shows a placeholder message instead of an empty column, and
            // unlike gateways it gets no surrounding section card.
            if (state.catalog.plans.isEmpty()) {
                SectionEmptyText("در حال حاضر پلن فعالی برای خرید در دسترس نیست.")
            } else {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each card is marked selected by comparing its id with selectedPlanId, so
                    // plans sharing an id would all appear selected.
                    state.catalog.plans.forEach { plan ->
                        PlanCard(
                            plan = plan,
                            selected = plan.id == state.selectedPlanId,
                            onClick = { viewModel.selectPlan(plan.id) },
                        )
                    }
                }
            }
        }
        else -> {
            // The gateway section is always wrapped in its titled card, even when no gateways
            // exist.
            PurchaseSectionCard(
                title = "انتخاب درگاه پرداخت",
                icon = Icons.Rounded.CreditCard,
            ) {
                // With no gateways, the placeholder text appears inside the card in place of the
                // grid.
                if (state.catalog.gateways.isEmpty()) {
                    SectionEmptyText("فعلا درگاهی برای پرداخت معرفی نشده است.")
                } else {
                    GatewayGrid(
                        gateways = state.catalog.gateways,
                        selectedGatewayId = state.selectedGatewayId,
                        onSelect = viewModel::selectGateway,
                    )
                }
            }
        }
    }
}
