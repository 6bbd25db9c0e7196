/*
 * Holds the user's identity and subscription state, where login status depends only on the token.
 */
package com.cydedex.app.core.model

data class UserSession(
    val userId: Long?,
    val userToken: String,
    val displayName: String?,
    val avatarUrl: String?,
    val email: String?,
    val isSubscriber: Boolean,
    val subscriptionStateLabel: String?,
    val isSubscriptionExpired: Boolean,
    val subscriptionDaysRemain: Int,
    val subscriptionExpirationDate: String?,
    val subscriptionExpirationTimestamp: Long?,
) {
    /**
     * A token that is empty or only whitespace counts as logged out, whatever the other fields
     * hold.
     */
    val isLoggedIn: Boolean
        get() = userToken.isNotBlank()
}
