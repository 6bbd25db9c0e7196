/*
 * Every field has a default, so an empty constructor call gives an inactive, unexpired status,
 * null timestamps and zero days.
 */
package com.cydedex.app.core.model

data class SubscriptionStatus(
    val isActive: Boolean = false,
    val expirationDate: String = "",
    val expirationTimestamp: Long? = null,
    val serverNowTimestamp: Long? = null,
    val isExpired: Boolean = false,
    val remainingDays: Int = 0
)
