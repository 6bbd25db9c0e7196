/*
 * Pairs a list of subscription plans with a list of payment gateways, both required.
 */
package com.cydedex.app.core.model

data class SubscriptionCatalog(
    val plans: List<SubscriptionPlan>,
    val gateways: List<PaymentGateway>
)
