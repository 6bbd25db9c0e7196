/*
 * Describes a payment gateway by id, name, image URL and icon.
 */
package com.cydedex.app.core.model

data class PaymentGateway(
    val id: String,
    val name: String,
    val imageUrl: String,
    val icon: String,
)
