/*
 * Records the day and app version code of the latest analytics ping, writing both keys in the same
 * edit.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetAnalyticsPingEdit(
    private val appPreferences: AppPreferences,
    private val day: String,
    private val versionCode: Int,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[appPreferences.analyticsLastPingDayKey] = day
        preferences[appPreferences.analyticsLastVersionCodeKey] = versionCode
    }
}
