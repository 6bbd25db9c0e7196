/*
 * Stores the signed-in session, search history, liked tracks, followed artists, playback and
 * download settings, theme, free-play counters, install id, video resume positions and analytics
 * markers in one Preferences DataStore file. Every read goes through preferencesData, which turns
 * an IOException into empty preferences, and then through mapped, which picks a conversion by an
 * integer id. The session is shared as a StateFlow that starts eagerly on an IO scope, so
 * peekSession can read it without suspending. Each write is a single dataStore.edit transaction.
 * claimFreeSinglePlay reads, updates and writes back the free-play window inside one such
 * transaction.
 */
package com.cydedex.app.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cydedex.app.core.model.AppSettings
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.core.model.PlaybackQualityOption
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
import kotlinx.coroutines.flow.stateIn

/**
 * Declared at top level so that every AppPreferences instance uses the same DataStore for this
 * file, because DataStore allows only one active instance per file in a process.
 */
private val Context.dataStore by preferencesDataStore(name = "app_preferences")

/**
 * Keys are internal rather than private, so other code in the module can address the same stored
 * entries.
 */
class AppPreferences(private val context: Context) {

    internal val userTokenKey = stringPreferencesKey("user_token")
    internal val userIdKey = longPreferencesKey("user_id")
    internal val userNameKey = stringPreferencesKey("user_name")
    internal val avatarKey = stringPreferencesKey("avatar_url")
    internal val userEmailKey = stringPreferencesKey("user_email")
    internal val isSubscriberKey = booleanPreferencesKey("is_subscriber")
    internal val subscriptionStateLabelKey = stringPreferencesKey("subscription_state_label")
    internal val isSubscriptionExpiredKey = booleanPreferencesKey("is_subscription_expired")
    internal val subscriptionDaysRemainKey = intPreferencesKey("subscription_days_remain")
    internal val subscriptionExpirationDateKey = stringPreferencesKey("subscription_expiration_date")
    internal val subscriptionExpirationTimestampKey =
        longPreferencesKey("subscription_expiration_timestamp")
    // History, liked tracks and followed artists are each stored as one string entry, even though
    // their flows expose lists and sets, so they are converted on every read and write.
    internal val searchHistoryKey = stringPreferencesKey("search_history")
    internal val likedTracksKey = stringPreferencesKey("liked_tracks")
    internal val followedArtistsKey = stringPreferencesKey("followed_artist_ids")
    internal val wifiPlaybackQualityKey = stringPreferencesKey("wifi_playback_quality")
    internal val mobilePlaybackQualityKey = stringPreferencesKey("mobile_playback_quality")
    internal val wifiDownloadQualityKey = stringPreferencesKey("wifi_download_quality")
    internal val mobileDownloadQualityKey = stringPreferencesKey("mobile_download_quality")
    internal val themeModeKey = stringPreferencesKey("theme_mode")
    // The date-only entry is consulted only when no window start is stored, and
    // claimFreeSinglePlay deletes it on every claim.
    internal val freeSinglePlayDateKey = stringPreferencesKey("free_single_play_date")
    internal val freeSinglePlayCountKey = intPreferencesKey("free_single_play_count")
    internal val freeSinglePlayWindowStartedAtKey =
        longPreferencesKey("free_single_play_window_started_at")
    internal val fadeTransitionsKey = booleanPreferencesKey("fade_transitions")
    // Stored as one string with one "id:position" pair per line, as parseVideoResume reads it.
    internal val videoResumeKey = stringPreferencesKey("video_resume_positions")

    // Stable per-install identifier.
    // Not derived from any identifying information — fresh UUID on first read.
    internal val installIdKey = stringPreferencesKey("install_id")

    internal val analyticsLastPingDayKey = stringPreferencesKey("analytics_last_ping_day")
    internal val analyticsLastVersionCodeKey = intPreferencesKey("analytics_last_version_code")

    // Without this catch, a read failure would end every derived flow, including the shared
    // session, with an error.
    private val preferencesData: Flow<Preferences> =
        context.dataStore.data
            .catch { error ->
                if (error is IOException) {
                    // Once catch handles an error, the upstream has already ended, so this flow
                    // completes after emitting the empty snapshot.
                    emit(emptyPreferences())
                } else {
                    throw error
                }
            }

    // Each preference-backed flow maps the snapshots through the mapping its classId selects.
    @Suppress("UNCHECKED_CAST")
    private fun <T> mapped(classId: Int): Flow<T> =
        MappedPreferencesFlow(preferencesData, this, classId) as Flow<T>

    // Collection starts at construction. Until the first snapshot is mapped, readers see the
    // signed-out defaults below.
    val session: StateFlow<UserSession> =
        mapped<UserSession>(0)
            .stateIn(
                scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                started = SharingStarted.Eagerly,
                initialValue = UserSession(
                    userId = null,
                    userToken = "",
                    displayName = "",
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

    // Ids 3 to 10 select the remaining conversions. Id 0 is used by session, and ids 1 and 2 only
    // by installId.
    val searchHistory: Flow<List<String>> = mapped(3)

    val likedTrackIds: Flow<Set<String>> = mapped(4)

    val followedArtistIds: Flow<Set<Long>> = mapped(5)

    val settings: Flow<AppSettings> = mapped(6)

    suspend fun setLikedTrack(trackId: String, liked: Boolean) {
        val normalized = trackId.trim()
        // A blank or whitespace-only id returns without opening an edit.
        if (normalized.isEmpty()) return
        context.dataStore.edit { SetLikedTrackEdit(this, liked, normalized)(it) }
    }

    val freeSinglePlaysToday: Flow<Int> = mapped(7)

    val analyticsLastPingDay: Flow<String> = mapped(8)

    val analyticsLastVersionCode: Flow<Int> = mapped(9)

    // An empty string means the id is not loaded yet. @Volatile makes a value written on one
    // thread visible to callers resuming on another.
    @Volatile private var cachedInstallId: String = ""

    suspend fun claimFreeSinglePlay(limit: Int): FreePlayClaim {
        // This first claim is always overwritten inside the edit block. If the edit throws, the
        // call throws, so callers only receive the claim that was computed from stored values.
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
            // Removing the legacy date moves storage to the start-plus-count form, so later calls
            // take the startedAt branch of freePlayWindow.
            prefs.remove(freeSinglePlayDateKey)
        }
        return claim
    }

    // Without a stored window start, a date-only entry counts as a window that began at the start of today.
    internal fun freePlayWindow(startedAt: Long?, legacyDate: String?, playCount: Int, now: Long): FreePlayWindow {
        // When a stored start exists, it wins and the legacy date is ignored.
        if (startedAt != null) {
            return FreePlayWindow(startedAt, playCount)
        }
        val zone = ZoneId.systemDefault()
        val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        // Compares against LocalDate.toString, which is ISO yyyy-MM-dd in the device zone. A
        // stored date equal to today gives local midnight as the start, and any other or missing
        // date gives 0L. The count carries over in both cases.
        val startedAtMs = if (legacyDate != null && legacyDate == today.toString()) {
            today.atStartOfDay(zone).toInstant().toEpochMilli()
        } else {
            0L
        }
        return FreePlayWindow(startedAtMs, playCount)
    }

    // Never suspends. Before the first snapshot arrives, it returns the defaults given to stateIn.
    fun peekSession(): UserSession = session.value

    /**
     * Stable per-install identifier. Lazily generates a random UUID on first call.
     */
    suspend fun installId(): String {
        // Fast path: once an id is cached, no DataStore read happens.
        cachedInstallId.takeIf { it.isNotBlank() }?.let { return it }
        val existing = mapped<String>(1).first()
        // A blank stored value is treated as absent, so a new UUID is generated.
        if (existing.isNotBlank()) {
            cachedInstallId = existing
            return existing
        }
        val fresh = UUID.randomUUID().toString()
        context.dataStore.edit { InstallIdEdit(this, fresh)(it) }
        // The id is read back after the write, and that stored value is preferred. The generated
        // UUID is used only when the re-read is blank.
        val stored = mapped<String>(2).first()
        val id = stored.ifBlank { fresh }
        cachedInstallId = id
        return id
    }

    suspend fun setArtistFollowed(artistId: Long, followed: Boolean) {
        // Zero and negative ids return without writing.
        if (artistId <= 0) return
        context.dataStore.edit { SetArtistFollowedEdit(this, followed, artistId)(it) }
    }

    val videoResumePositions: Flow<Map<Long, Long>> = mapped(10)

    suspend fun setVideoResumePosition(id: Long, positionMs: Long) {
        // Non-positive ids are ignored. The position value itself is not checked here.
        if (id <= 0L) return
        context.dataStore.edit { applyVideoResumePosition(it, id, positionMs) }
    }

    // One "id:position" entry per line; malformed or non-positive entries are skipped.
    internal fun parseVideoResume(raw: String): Map<Long, Long> =
        raw.split('\n').mapNotNull { line ->
            val parts = line.trim().split(':')
            if (parts.size != 2) return@mapNotNull null
            val id = parts[0].toLongOrNull() ?: return@mapNotNull null
            val position = parts[1].toLongOrNull() ?: return@mapNotNull null
            if (id > 0L && position > 0L) id to position else null
        }.toMap()

    suspend fun storeSession(session: UserSession) {
        context.dataStore.edit { storeSessionInto(it, session) }
    }

    suspend fun clearSession() {
        context.dataStore.edit { ClearSessionEdit(this)(it) }
    }

    suspend fun updateProfile(name: String, email: String, avatarUrl: String) {
        context.dataStore.edit { updateProfileInto(it, name, email, avatarUrl) }
    }

    suspend fun storeSearchQuery(query: String) {
        context.dataStore.edit { storeSearchQueryInto(it, query) }
    }

    suspend fun removeSearchHistoryItem(query: String) {
        context.dataStore.edit { RemoveSearchHistoryItemEdit(this, query)(it) }
    }

    suspend fun clearSearchHistory() {
        context.dataStore.edit { ClearSearchHistoryEdit(this)(it) }
    }

    suspend fun setThemeMode(mode: AppThemeMode) {
        context.dataStore.edit { applyThemeMode(it, mode) }
    }

    suspend fun setFadeTransitions(enabled: Boolean) {
        context.dataStore.edit { SetFadeTransitionsEdit(this, enabled)(it) }
    }

    suspend fun setWifiPlaybackQuality(quality: PlaybackQualityOption) {
        context.dataStore.edit { applyWifiPlaybackQuality(it, quality) }
    }

    suspend fun setMobilePlaybackQuality(quality: PlaybackQualityOption) {
        context.dataStore.edit { SetMobilePlaybackQualityEdit(this, quality)(it) }
    }

    suspend fun setWifiDownloadQuality(quality: PlaybackQualityOption) {
        context.dataStore.edit { applyWifiDownloadQuality(it, quality) }
    }

    suspend fun setMobileDownloadQuality(quality: PlaybackQualityOption) {
        context.dataStore.edit { SetMobileDownloadQualityEdit(this, quality)(it) }
    }

    suspend fun syncFreeSinglePlayWindow(startedAtMs: Long, count: Int) {
        context.dataStore.edit { syncFreeSinglePlayWindowInto(it, startedAtMs, count) }
    }

    suspend fun setAnalyticsPing(day: String, versionCode: Int) {
        context.dataStore.edit { SetAnalyticsPingEdit(this, day, versionCode)(it) }
    }

    private companion object
}
