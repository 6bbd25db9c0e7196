package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.CouponVerification
import com.cydedex.app.core.model.SubscriptionCatalog

/**
 * Defaults describe the screen before loading finishes: isLoading is true, and catalog, plan,
 * gateway and coupon are null or empty.
 */
data class SubscriptionPurchaseUiState(
    val isLoading: Boolean = true,
    val isCouponLoading: Boolean = false,
    val isPaymentLoading: Boolean = false,
    val token: String = "",
    val catalog: SubscriptionCatalog? = null,
    val selectedPlanId: String? = null,
    val selectedGatewayId: String = "",
    val couponCode: String = "",
    val appliedCoupon: CouponVerification? = null,
    val notice: SubscriptionNotice? = null,
    val error: String? = null
)
