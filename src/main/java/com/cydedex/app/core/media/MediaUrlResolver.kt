/*
 * Turns media URLs that point at the server's resolve endpoint into signed playable URLs, and
 * passes every other URL through untouched. resolveBlocking checks host and path, then consults a
 * cache keyed by purpose, URL and session, and otherwise makes a synchronous GET that asks for
 * JSON; the reply becomes a ResolvedMedia or an exception. The player reaches it through
 * mediaSourceFactory, which rewrites each stream URI on the loader thread, while coroutine callers
 * use resolve. Fresh resolutions are published on resolutions, and free-play counters from any
 * parsed reply, even a failing one, on freePlays.
 */
package com.cydedex.app.core.media

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import com.cydedex.app.core.data.bool
import com.cydedex.app.core.data.int
import com.cydedex.app.core.data.jsonObjectOrNull
import com.cydedex.app.core.data.long
import com.cydedex.app.core.data.optObject
import com.cydedex.app.core.data.string
import com.cydedex.app.core.config.ServerSettings
import com.cydedex.app.core.preferences.AppPreferences
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves gated media URLs into playable URLs through the site's media resolve endpoint
 * and caches the results until they expire.
 */
class MediaUrlResolver(
    private val okHttpClient: OkHttpClient,
    private val json: Json,
    private val preferences: AppPreferences,
) {
    /**
     * Deadline uses the elapsed-realtime clock, which keeps counting through sleep and is
     * unaffected by wall-clock changes.
     */
    internal class CacheEntry(
        val media: ResolvedMedia,
        val expiresAtElapsedMs: Long,
    )

    /**
     * Concurrent because loader threads and IO coroutines can resolve at once; in this class an
     * expired entry is dropped only when its key is requested again.
     */
    internal val cache = ConcurrentHashMap<String, CacheEntry>()
    /** Host whose media URLs are gated. */
    private val apiHost: String =
        ServerSettings.mediaHost.toHttpUrlOrNull()?.host?.removePrefix("www.").orEmpty()

    /**
     * tryEmit never suspends: with no subscriber the value is discarded, and once 16 values wait
     * on slow subscribers further results are dropped.
     */
    private val _resolutions = MutableSharedFlow<ResolvedMedia>(extraBufferCapacity = 16)
    val resolutions: SharedFlow<ResolvedMedia> = _resolutions.asSharedFlow()

    /**
     * Same dropping rules as resolutions, with room for 8 pending values.
     */
    private val _freePlays = MutableSharedFlow<FreePlayStatus>(extraBufferCapacity = 8)
    val freePlays: SharedFlow<FreePlayStatus> = _freePlays.asSharedFlow()

    /**
     * Including the user token's hash means signing in or out misses entries made under the
     * previous session.
     */
    internal fun cacheKey(url: String, purpose: MediaPurpose): String {
        val session = preferences.peekSession()
        return "${purpose.value}|$url|${session.userToken.hashCode()}"
    }

    /**
     * If the configured media host failed to parse, apiHost is empty and no URL counts as gated.
     */
    private fun isGatedMediaUrl(url: HttpUrl): Boolean {
        if (url.host.removePrefix("www.") != apiHost) {
            return false
        }
        if (url.encodedPath.endsWith("/wp-json/mobile/v1/media/resolve")) {
            return true
        }
        // Covers sites without pretty permalinks, e.g. host/?rest_route=/mobile/v1/media/resolve.
        return url.queryParameter("rest_route") == "/mobile/v1/media/resolve"
    }

    /**
     * Every URI the player opens is resolved with purpose Stream; non-gated URIs come back
     * unchanged, so other hosts and local files play as before.
     */
    fun mediaSourceFactory(context: Context): DefaultMediaSourceFactory {
        // Gated URLs are resolved on the loader thread before the upstream opens them, so a denial
        // reaches the player as a MediaAccessDeniedException.
        val dataSourceFactory = ResolvingDataSource.Factory(
            DefaultDataSource.Factory(
                context,
                OkHttpDataSource.Factory(Call.Factory { request -> okHttpClient.newCall(request) }),
            ),
        ) { dataSpec -> dataSpec.withUri(Uri.parse(resolveBlocking(dataSpec.uri.toString(), MediaPurpose.Stream).url)) }
        return DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory())
    }

    /**
     * Moves the blocking lookup and network call to the IO dispatcher; exceptions from
     * resolveBlocking reach the caller unchanged.
     */
    suspend fun resolve(url: String, purpose: MediaPurpose): ResolvedMedia =
        withContext(Dispatchers.IO) {
            resolveBlocking(url, purpose)
        }

    /**
     * Returns a cached or fresh resolution; throws MediaAccessDeniedException on a 403 with a JSON
     * body and IOException on other failures, including network errors from execute.
     */
    fun resolveBlocking(url: String, purpose: MediaPurpose): ResolvedMedia {
        val parsed = url.toHttpUrlOrNull()
        val gatedUrl = parsed?.takeIf { isGatedMediaUrl(it) }
        // Unparsable or non-gated URLs get grant "direct", no demo and no counters, and are never
        // cached or published.
        if (gatedUrl == null) {
            return ResolvedMedia(gatedUrl = url, url = url, grant = "direct", demoSeconds = 0, freePlays = null)
        }

        val key = cacheKey(url, purpose)
        cache[key]?.takeIf { SystemClock.elapsedRealtime() < it.expiresAtElapsedMs }?.let { return it.media }
        // Clears the stale entry even if the request below then fails.
        cache.remove(key)

        // Replaces any existing format and purpose values so each appears exactly once.
        val request = Request.Builder()
            .url(
                gatedUrl.newBuilder()
                    .removeAllQueryParameters("format")
                    .addQueryParameter("format", "json")
                    .apply {
                        removeAllQueryParameters("purpose")
                        addQueryParameter("purpose", purpose.value)
                    }
                    .build(),
            )
            .get()
            .build()

        // Blocks the calling thread; use closes the response on every exit, including the throws
        // below.
        okHttpClient.newCall(request).execute().use { response ->
            val body = runCatching { json.parseToJsonElement(response.body?.string().orEmpty()).jsonObjectOrNull() }.getOrNull()

            // Emitted before the success check, so a denial that reports used-up free plays still
            // reaches subscribers.
            body?.optObject("free_plays")?.toFreePlayStatus()?.let(_freePlays::tryEmit)

            // Fails on a non-2xx status, a body that is not a JSON object, or an ok flag that
            // reads false.
            if (!response.isSuccessful || body == null || !body.bool("ok")) {
                // Only a 403 with a parseable body becomes a denial; a blank message falls back to
                // a fixed Persian subscription prompt.
                if (response.code == 403 && body != null) {
                    throw MediaAccessDeniedException(
                        code = body.string("code"),
                        message = body.string("message").ifBlank {
                            "برای ادامه پخش، اشتراک ویژه تهیه کنید."
                        },
                        requiresLogin = body.bool("requires_login"),
                    )
                }
                // Uses the server's message when non-blank, else e.g. "Media resolve failed with
                // HTTP 500".
                throw IOException(
                    body?.string("message")?.takeIf { it.isNotBlank() }
                        ?: "Media resolve failed with HTTP ${response.code}",
                )
            }

            val signedUrl = body.string("url")
            // A successful reply without a URL is still a failure and is not cached.
            if (signedUrl.isBlank()) {
                throw IOException("Media resolve returned no URL")
            }

            // Negative or missing demo_seconds both give 0.
            val media = ResolvedMedia(
                gatedUrl = url,
                url = signedUrl,
                grant = body.string("grant"),
                demoSeconds = body.int("demo_seconds")?.coerceAtLeast(0) ?: 0,
                freePlays = body.optObject("free_plays")?.toFreePlayStatus(),
            )
            // Missing expires_in means 900 s, clamped to 0–900, minus a 30 s margin: 600 caches
            // for 570 s, 3600 for 870 s, and 30 or less is not cached.
            val expiresInSeconds = (body.long("expires_in") ?: 900L).coerceIn(0L, 900L)
            if (expiresInSeconds > 30) {
                cache[key] = CacheEntry(
                    media = media,
                    expiresAtElapsedMs = SystemClock.elapsedRealtime() + (expiresInSeconds - 30) * 1000,
                )
            }
            // Only fresh network results are published; cache hits return without emitting.
            _resolutions.tryEmit(media)
            return media
        }
    }

    companion object {
        /**
         * A missing limit yields null, so no counters are reported; other missing fields become 0,
         * and window_started_at is multiplied by 1000, e.g. 12 becomes 12000.
         */
        private fun JsonObject.toFreePlayStatus(): FreePlayStatus? {
            val limit = int("limit") ?: return null
            // FreePlayStatus is a Java class, so its arguments go by position: limit, used,
            // remaining, windowStartedAtMs.
            return FreePlayStatus(
                limit,
                int("used") ?: 0,
                int("remaining") ?: 0,
                (long("window_started_at") ?: 0L) * 1000L,
            )
        }
    }
}
