/*
 * Holds the payment URL returned when a transaction is created, plus an optional server message.
 */
package com.cydedex.app.core.model

data class TransactionCreationResult(
    val paymentUrl: String,
    val message: String?,
)
