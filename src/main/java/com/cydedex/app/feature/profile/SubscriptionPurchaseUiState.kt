package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.CouponVerification
import com.cydedex.app.core.model.SubscriptionCatalog

/**
 * Defaults describe the screen before loading finishes: isLoading is true, the catalog is empty,
 * and plan, gateway and coupon are empty or null.
 */
data class SubscriptionPurchaseUiState(
    val isLoading: Boolean = true,
    val isCouponLoading: Boolean = false,
    val isPaymentLoading: Boolean = false,
    val token: String = "",
    val catalog: SubscriptionCatalog = SubscriptionCatalog(emptyList(), emptyList()),
    val selectedPlanId: String = "",
    val selectedGatewayId: String = "",
    val couponCode: String = "",
    val appliedCoupon: CouponVerification? = null,
    val notice: SubscriptionNotice? = null,
    val error: String? = null
)
