package com.cydedex.app.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.core.policy.FreePlayClaim
import com.cydedex.app.core.policy.FreePlayWindow
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AppPreferences(private val context: Context) {

    private val userTokenKey = stringPreferencesKey("user_token")
    private val userIdKey = stringPreferencesKey("user_id")
    private val userNameKey = stringPreferencesKey("user_name")
    private val avatarKey = stringPreferencesKey("avatar_url")
    private val userEmailKey = stringPreferencesKey("user_email")
    private val isSubscriberKey = booleanPreferencesKey("is_subscriber")
    private val subscriptionStateLabelKey = stringPreferencesKey("subscription_state_label")
    private val isSubscriptionExpiredKey = booleanPreferencesKey("is_subscription_expired")
    private val subscriptionDaysRemainKey = intPreferencesKey("subscription_days_remain")
    private val subscriptionExpirationDateKey = stringPreferencesKey("subscription_expiration_date")
    private val subscriptionExpirationTimestampKey =
        longPreferencesKey("subscription_expiration_timestamp")
    private val searchHistoryKey = stringPreferencesKey("search_history")
    private val likedTracksKey = stringPreferencesKey("liked_tracks")
    private val followedArtistsKey = stringSetPreferencesKey("followed_artist_ids")
    private val wifiPlaybackQualityKey = stringPreferencesKey("wifi_playback_quality")
    private val mobilePlaybackQualityKey = stringPreferencesKey("mobile_playback_quality")
    private val wifiDownloadQualityKey = stringPreferencesKey("wifi_download_quality")
    private val mobileDownloadQualityKey = stringPreferencesKey("mobile_download_quality")
    private val themeModeKey = stringPreferencesKey("theme_mode")
    private val freeSinglePlayDateKey = stringPreferencesKey("free_single_play_date")
    private val freeSinglePlayCountKey = intPreferencesKey("free_single_play_count")
    private val freeSinglePlayWindowStartedAtKey =
        longPreferencesKey("free_single_play_window_started_at")
    private val fadeTransitionsKey = booleanPreferencesKey("fade_transitions")
    private val videoResumeKey = stringPreferencesKey("video_resume_positions")

    // Stable per-install identifier.
    // Not derived from any identifying information — fresh UUID on first read.
    private val installIdKey = stringPreferencesKey("install_id")

    private val analyticsLastPingDayKey = stringPreferencesKey("analytics_last_ping_day")
    private val analyticsLastVersionCodeKey = intPreferencesKey("analytics_last_version_code")

    val session: StateFlow<UserSession> =
        context.dataStore.data
            .catch { error ->
                if (error is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw error
                }
            }
            .map { prefs ->
                UserSession(
                    token = prefs[userTokenKey].orEmpty(),
                    userId = prefs[userIdKey].orEmpty(),
                    name = prefs[userNameKey].orEmpty(),
                    avatarUrl = prefs[avatarKey].orEmpty(),
                    email = prefs[userEmailKey].orEmpty(),
                    isSubscriber = prefs[isSubscriberKey] ?: false,
                    subscriptionStateLabel = prefs[subscriptionStateLabelKey].orEmpty(),
                    isSubscriptionExpired = prefs[isSubscriptionExpiredKey] ?: false,
                    subscriptionDaysRemain = prefs[subscriptionDaysRemainKey] ?: 0,
                    subscriptionExpirationDate = prefs[subscriptionExpirationDateKey],
                    subscriptionExpirationTimestamp = prefs[subscriptionExpirationTimestampKey].takeIf { it != 0L },
                )
            }
            .stateIn(
                scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                started = SharingStarted.Eagerly,
                initialValue = UserSession(
                    token = null,
                    userId = "",
                    name = "",
                    avatarUrl = "",
                    email = "",
                    isSubscriber = false,
                    subscriptionStateLabel = "",
                    isSubscriptionExpired = false,
                    subscriptionDaysRemain = 0,
                    subscriptionExpirationDate = "",
                    subscriptionExpirationTimestamp = null,
                ),
            )

    val searchHistory = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { prefs -> prefs[searchHistoryKey].toList() }

    val likedTrackIds = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { prefs -> prefs[likedTracksKey].toList() }

    val followedArtistIds: Flow<List<Long>> = context.dataStore.data.catch { error ->
        if (error is IOException) emit(emptyPreferences()) else throw error
    }.map { prefs -> prefs[followedArtistsKey].orEmpty().mapNotNull { it.toLongOrNull() } }

    val settings = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { prefs ->
            AppSettings(
                wifiPlaybackQuality = prefs[wifiPlaybackQualityKey].toPlaybackQuality(),
                mobilePlaybackQuality = prefs[mobilePlaybackQualityKey].toPlaybackQuality(),
                wifiDownloadQuality = prefs[wifiDownloadQualityKey].toDownloadQuality(),
                mobileDownloadQuality = prefs[mobileDownloadQualityKey].toDownloadQuality(),
                themeMode = prefs[themeModeKey].toThemeMode(),
                fadeTransitions = prefs[fadeTransitionsKey] ?: false,
            )
        }

    suspend fun setLikedTrack(trackId: String, liked: Boolean) {
        val normalized = trackId.trim()
        if (normalized.isEmpty()) return
        context.dataStore.edit { prefs ->
            val ids = prefs[likedTracksKey].toList().toMutableSet()
            if (liked) ids += normalized else ids -= normalized
            prefs[likedTracksKey] = ids.joinToString("\n")
        }
    }

    val freeSinglePlaysToday = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { prefs -> prefs[freeSinglePlayCountKey] ?: 0 }

    val analyticsLastPingDay = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { prefs -> prefs[analyticsLastPingDayKey].orEmpty() }

    val analyticsLastVersionCode = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { prefs -> prefs[analyticsLastVersionCodeKey] ?: 0 }

    @Volatile private var cachedInstallId: String = ""

    suspend fun claimFreeSinglePlay(limit: Int): FreePlayClaim {
        var claim = FreePlayWindow().claim(System.currentTimeMillis(), limit)
        context.dataStore.edit { prefs ->
            val now = System.currentTimeMillis()
            val window = freePlayWindow(
                startedAt = prefs[freeSinglePlayWindowStartedAtKey],
                legacyDate = prefs[freeSinglePlayDateKey],
                playCount = prefs[freeSinglePlayCountKey] ?: 0,
                now = now,
            )
            claim = window.claim(now, limit)
            prefs[freeSinglePlayWindowStartedAtKey] = claim.window.startedAtMs
            prefs[freeSinglePlayCountKey] = claim.window.playCount
            prefs.remove(freeSinglePlayDateKey)
        }
        return claim
    }

    // Without a stored window start, a date-only entry counts as a window that began at the start of today.
    private fun freePlayWindow(startedAt: Long?, legacyDate: String?, playCount: Int, now: Long): FreePlayWindow {
        if (startedAt != null) {
            return FreePlayWindow(startedAtMs = startedAt, playCount = playCount)
        }
        val zone = ZoneId.systemDefault()
        val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        val startedAtMs = if (legacyDate != null && legacyDate == today.toString()) {
            today.atStartOfDay(zone).toInstant().toEpochMilli()
        } else {
            0L
        }
        return FreePlayWindow(startedAtMs = startedAtMs, playCount = playCount)
    }

    fun peekSession(): UserSession = session.value

    /**
     * Stable per-install identifier. Lazily generates a random UUID on first call.
     */
    suspend fun installId(): String {
        cachedInstallId.takeIf { it.isNotBlank() }?.let { return it }
        val existing = context.dataStore.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { it[installIdKey].orEmpty() }
            .first()
        if (existing.isNotBlank()) {
            cachedInstallId = existing
            return existing
        }
        val fresh = UUID.randomUUID().toString()
        context.dataStore.edit { prefs ->
            val current = prefs[installIdKey].orEmpty()
            if (current.isBlank()) prefs[installIdKey] = fresh
        }
        val stored = context.dataStore.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { it[installIdKey].orEmpty() }
            .first()
        val id = stored.ifBlank { fresh }
        cachedInstallId = id
        return id
    }

    suspend fun setArtistFollowed(artistId: Long, followed: Boolean) {
        if (artistId <= 0) return
        context.dataStore.edit { prefs ->
            val next = prefs[followedArtistsKey].orEmpty().mapNotNull { it.toLongOrNull() }.toMutableSet()
            if (followed) next += artistId else next -= artistId
            prefs[followedArtistsKey] = next.sorted().map(Long::toString).toSet()
        }
    }

    val videoResumePositions = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { prefs -> parseVideoResume(prefs[videoResumeKey].orEmpty()) }

    suspend fun setVideoResumePosition(id: Long, positionMs: Long) {
        if (id <= 0L) return
        context.dataStore.edit { prefs ->
            val next = parseVideoResume(prefs[videoResumeKey].orEmpty()).toMutableMap()
            if (positionMs <= 0L) next.remove(id) else next[id] = positionMs
            prefs[videoResumeKey] = next.entries.joinToString("\n") { "${it.key}|${it.value}" }
        }
    }

    // One "id|position" entry per line; malformed or non-positive entries are skipped.
    private fun parseVideoResume(raw: String): Map<Long, Long> =
        raw.split('\n').mapNotNull { line ->
            val parts = line.trim().split('|')
            if (parts.size != 2) return@mapNotNull null
            val id = parts[0].toLongOrNull() ?: return@mapNotNull null
            val position = parts[1].toLongOrNull() ?: return@mapNotNull null
            if (id > 0L && position > 0L) id to position else null
        }.toMap()

    private companion object
}
