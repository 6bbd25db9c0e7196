/*
 * Turns each DataStore Preferences snapshot from an upstream flow into one typed value, read
 * through the keys held by AppPreferences, and passes it to a wrapped downstream FlowCollector.
 * The collector keeps no state beyond its three constructor values, so each snapshot is mapped on
 * its own. The upstream flow must emit Preferences objects.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.Preferences
import com.cydedex.app.core.model.AppSettings
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.model.UserSession
import kotlinx.coroutines.flow.FlowCollector

// Maps preference snapshots to a typed value; classId selects which mapping is applied.
internal class AppPreferencesFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val preferences: AppPreferences,
    private val classId: Int,
) : FlowCollector<Any?> {
    /**
     * Runs one branch per snapshot and suspends until the downstream collector.emit returns. Every
     * branch casts value to Preferences, so any other value throws ClassCastException before
     * anything is emitted.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val prefs = value as Preferences
                // Missing string keys become empty strings, missing booleans become false and
                // missing days-remaining becomes 0, while userId and
                // subscriptionExpirationTimestamp stay null when absent.
                collector.emit(
                    UserSession(
                        userId = prefs[preferences.userIdKey],
                        userToken = prefs[preferences.userTokenKey].orEmpty(),
                        displayName = prefs[preferences.userNameKey].orEmpty(),
                        avatarUrl = prefs[preferences.avatarKey].orEmpty(),
                        email = prefs[preferences.userEmailKey].orEmpty(),
                        isSubscriber = prefs[preferences.isSubscriberKey] ?: false,
                        subscriptionStateLabel = prefs[preferences.subscriptionStateLabelKey].orEmpty(),
                        isSubscriptionExpired = prefs[preferences.isSubscriptionExpiredKey] ?: false,
                        subscriptionDaysRemain = prefs[preferences.subscriptionDaysRemainKey] ?: 0,
                        subscriptionExpirationDate = prefs[preferences.subscriptionExpirationDateKey].orEmpty(),
                        subscriptionExpirationTimestamp = prefs[preferences.subscriptionExpirationTimestampKey]
                    )
                )
            }
            
            // Ids 1 and 2 share this branch, so both yield the install id, or an empty string when
            // it is unset.
            1, 2 -> {
                val prefs = value as Preferences
                collector.emit(prefs[preferences.installIdKey].orEmpty())
            }
            
            3 -> {
                val prefs = value as Preferences
                val raw = prefs[preferences.searchHistoryKey].orEmpty()
                // History is stored as newline-separated text, for example "a\n b \n\n" becomes
                // ["a", "b"]. Order and duplicates are kept, and an unset key gives an empty list
                // because the single empty piece is filtered out.
                collector.emit(
                    raw.split('\n')
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                )
            }
            
            4 -> {
                val prefs = value as Preferences
                val raw = prefs[preferences.likedTracksKey].orEmpty()
                // The parsing matches search history, but toSet drops duplicate ids.
                collector.emit(
                    raw.split('\n')
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .toSet()
                )
            }
            
            5 -> {
                val prefs = value as Preferences
                val raw = prefs[preferences.followedArtistsKey].orEmpty()
                // Lines that do not parse as Long are dropped without error, for example "12\nx\n
                // 7 " becomes {12, 7}.
                collector.emit(
                    raw.split('\n')
                        .mapNotNull { it.trim().toLongOrNull() }
                        .toSet()
                )
            }
            
            6 -> {
                val prefs = value as Preferences
                // Unset playback qualities reach fromValue as an empty string. The download
                // qualities fall back to High320 and Standard128 only when their key is absent. A
                // blank or missing theme gives null, and fade transitions default to true.
                collector.emit(
                    AppSettings(
                        PlaybackQualityOption.fromValue(prefs[preferences.wifiPlaybackQualityKey].orEmpty()),
                        PlaybackQualityOption.fromValue(prefs[preferences.mobilePlaybackQualityKey].orEmpty()),
                        prefs[preferences.wifiDownloadQualityKey]?.let(PlaybackQualityOption::fromValue)
                            ?: PlaybackQualityOption.High320,
                        prefs[preferences.mobileDownloadQualityKey]?.let(PlaybackQualityOption::fromValue)
                            ?: PlaybackQualityOption.Standard128,
                        prefs[preferences.themeModeKey]
                            ?.takeIf { it.isNotBlank() }
                            ?.let(AppThemeMode::fromValue),
                        prefs[preferences.fadeTransitionsKey] ?: true
                    )
                )
            }
            7 -> {
                val prefs = value as Preferences
                // Only the play count of the active window is emitted, and the stored count
                // defaults to 0.
                collector.emit(
                    preferences.freePlayWindow(
                        startedAt = prefs[preferences.freeSinglePlayWindowStartedAtKey],
                        legacyDate = prefs[preferences.freeSinglePlayDateKey],
                        playCount = prefs[preferences.freeSinglePlayCountKey] ?: 0,
                        now = System.currentTimeMillis()
                    ).activeAt(System.currentTimeMillis()).playCount
                )
            }
            8 -> {
                val prefs = value as Preferences
                collector.emit(prefs[preferences.analyticsLastPingDayKey].orEmpty())
            }
            9 -> {
                val prefs = value as Preferences
                // Emits 0 when no version code has been stored yet.
                collector.emit(prefs[preferences.analyticsLastVersionCodeKey] ?: 0)
            }
            else -> {
                // Every other classId, including negative ones, reaches this branch. An unset
                // resume key is passed to parseVideoResume as an empty string.
                val prefs = value as Preferences
                collector.emit(preferences.parseVideoResume(prefs[preferences.videoResumeKey].orEmpty()))
            }
        }
    }
}
