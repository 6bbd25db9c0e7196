/*
 * Bundles config, session, subscription and today's free single plays for access checks.
 */
package com.cydedex.app.core.policy

import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.core.model.SubscriptionStatus
import com.cydedex.app.core.model.UserSession

data class AccessState(
    val config: AppConfig,
    val session: UserSession,
    val subscription: SubscriptionStatus,
    val isReady: Boolean,
    val freeSinglePlaysToday: Int
) {
    /**
     * Either the session or the config's viewer can mark the user logged in.
     */
    val isLoggedIn: Boolean = session.isLoggedIn || config.viewer.isLoggedIn
    /**
     * Computed once at construction, not on each read.
     */
    val isSubscriber: Boolean = subscription.isActive || config.viewer.isSubscriber
}
