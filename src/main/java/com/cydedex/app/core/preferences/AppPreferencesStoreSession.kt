/*
 * Copies a session's fields into the preference set, storing empty strings for missing text
 * fields.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

import com.cydedex.app.core.model.UserSession

internal fun AppPreferences.storeSessionInto(preferences: MutablePreferences, session: UserSession) {
    // Removing the key on a null id keeps a previous session's id from outliving it; a present id
    // is stored after toLong.
    session.userId?.let { preferences[userIdKey] = it.toLong() } ?: preferences.remove(userIdKey)
    preferences[userTokenKey] = session.userToken
    preferences[userNameKey] = session.displayName.orEmpty()
    preferences[avatarKey] = session.avatarUrl.orEmpty()
    preferences[userEmailKey] = session.email.orEmpty()
    preferences[isSubscriberKey] = session.isSubscriber
    preferences[subscriptionStateLabelKey] = session.subscriptionStateLabel.orEmpty()
    preferences[isSubscriptionExpiredKey] = session.isSubscriptionExpired
    preferences[subscriptionDaysRemainKey] = session.subscriptionDaysRemain
    preferences[subscriptionExpirationDateKey] = session.subscriptionExpirationDate.orEmpty()
    // Same remove-on-null rule as the id, so an earlier expiry timestamp is not left behind when
    // the new session has none.
    session.subscriptionExpirationTimestamp?.let {
        preferences[subscriptionExpirationTimestampKey] = it.toLong()
    } ?: preferences.remove(subscriptionExpirationTimestampKey)
}
