/*
 * Resets the stored session and subscription values on the preferences passed in, giving most keys
 * empty, false or zero defaults.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearSessionEdit(
    private val appPreferences: AppPreferences,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[appPreferences.userTokenKey] = ""
        // The user id and the expiration timestamp are removed rather than overwritten, so readers
        // find them absent instead of holding a default.
        preferences.remove(appPreferences.userIdKey)
        preferences[appPreferences.userNameKey] = ""
        preferences[appPreferences.avatarKey] = ""
        preferences[appPreferences.userEmailKey] = ""
        preferences[appPreferences.isSubscriberKey] = false
        preferences[appPreferences.subscriptionStateLabelKey] = ""
        preferences[appPreferences.isSubscriptionExpiredKey] = false
        preferences[appPreferences.subscriptionDaysRemainKey] = 0
        preferences[appPreferences.subscriptionExpirationDateKey] = ""
        preferences.remove(appPreferences.subscriptionExpirationTimestampKey)
    }
}
