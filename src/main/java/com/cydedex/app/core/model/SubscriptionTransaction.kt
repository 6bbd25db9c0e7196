/*
 * Holds one transaction; only days and price are numeric, while percentage, discount and createdAt
 * stay strings.
 */
package com.cydedex.app.core.model

data class SubscriptionTransaction(
    val id: String,
    val days: Int,
    val price: Long,
    val status: String,
    val gatewayId: String,
    val transactionCode: String,
    val createdAt: String,
    val percentage: String,
    val discount: String
)
