/*
 * Holds one plan; its three prices are Long values kept beside a separate currency string.
 */
package com.cydedex.app.core.model

data class SubscriptionPlan(
    val id: String,
    val name: String,
    val description: String,
    val price: Long,
    val discountedPrice: Long,
    val realPrice: Long,
    val currency: String,
    val listOrder: Int
)
