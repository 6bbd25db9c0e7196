/*
 * Pairs a session-validity flag with a subscription status; neither has a default value.
 */
package com.cydedex.app.core.model

data class SubscriptionCheckResult(
    val isSessionValid: Boolean,
    val status: SubscriptionStatus
)
