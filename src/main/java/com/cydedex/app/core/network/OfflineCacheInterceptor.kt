package com.cydedex.app.core.network

import com.cydedex.app.core.database.ApiCacheDao_Impl
import com.cydedex.app.core.database.ApiCacheEntity

import java.io.IOException
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import kotlinx.coroutines.runBlocking

/**
 * Mirrors successful GET responses from the WP REST API into Room and serves
 * them back when the network call fails.
 *
 * Behavior:
 *   • GET to a /wp-json/ endpoint (except /media/resolve) → forward to the
 *     network. On success, store the body in Room and return the response.
 *     On an [IOException], fall back to the cached row for (url, user).
 *   • Cache hit on failure → return the cached body as a synthesized 200,
 *     marked with the "X-MusicSara-Cache: stale" header.
 *   • No cache on failure → throw [OfflineException] when offline, otherwise
 *     rethrow the original error.
 *   • Any other request passes through unchanged.
 *
 * Cache writes are best-effort with periodic pruning to keep the table bounded.
 */
class OfflineCacheInterceptor(
    private val cacheDao: ApiCacheDao_Impl,
    private val connectivity: ConnectivityMonitor
) : Interceptor {

    companion object {
        // Cap by row count, not byte size.
        private const val MAX_ROWS = 600

        // 60-day TTL for cached rows.
        private const val TTL_MS = 1000L * 60 * 60 * 24 * 60

        // Run pruning every N writes — lighter than checking on every insert.
        private const val PRUNE_EVERY_N_WRITES = 40

        // Refuse to cache anything larger than this (4 MB).
        private const val MAX_BODY_BYTES_FOR_CACHE = 4 * 1024 * 1024L

        // Query parameters that change on every request but represent no
        // semantic difference. Stripped from the cache key so a fresh
        // timestamp on the client doesn't bust the cache.
        val VOLATILE_QUERY_PARAMS = setOf("_ts", "_t", "nocache", "cache_bust")

        /** Hex SHA-256 of [s]; empty string returns the empty string. */
        fun sha256(s: String): String {
            if (s.isEmpty()) return ""
            return MessageDigest.getInstance("SHA-256")
                .digest(s.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        }
    }

    /** Writes since the last prune. */
    private val writesSincePrune = AtomicInteger(0)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only mirror API reads; non-API requests and non-GET verbs stay uncached.
        val cacheKey = if (
            request.method.equals("GET", ignoreCase = true) &&
            request.url.encodedPath.contains("/wp-json/") &&
            // Never cache the media-resolve endpoint.
            !request.url.encodedPath.contains("/media/resolve")
        ) {
            // Strip volatile cache-bust params so screens that pass `?_ts=…`
            // still hit existing rows.
            val stripped = request.url.newBuilder().also { b ->
                request.url.queryParameterNames
                    .filter { it in VOLATILE_QUERY_PARAMS }
                    .forEach { b.removeAllQueryParameters(it) }
            }.build()
            val userScope = request.headers["X-USER-TOKEN"].orEmpty()
            // The key joins the stripped URL with the raw token, so requests with different tokens
            // hash to separate rows. For example, "…/posts|abc" and "…/posts|xyz" give different
            // keys.
            sha256("${stripped}|$userScope")
        } else {
            // A null key turns off both the cache write and the offline fallback for this request.
            null
        }

        // This is a snapshot taken before the call. The catch block reads the live value instead.
        val wasOnline = connectivity.isOnline.value
        return try {
            // When offline, cap the waits on cacheable reads so the cache
            // fallback kicks in quickly.
            val proceeded = if (!wasOnline && cacheKey != null) {
                // Only cacheable reads get the 4 s connect and 6 s read caps. Other requests keep
                // the chain's timeouts.
                chain.withConnectTimeout(4, TimeUnit.SECONDS)
                    .withReadTimeout(6, TimeUnit.SECONDS)
                    .proceed(request)
            } else {
                chain.proceed(request)
            }
            // The server answered, so mark the app online.
            if (!connectivity._isOnline.value) connectivity._isOnline.value = true
            if (cacheKey != null && proceeded.isSuccessful) {
                // Storage errors are swallowed so a failing database never turns a good network
                // response into an error.
                runCatching { store(cacheKey, request, proceeded) }
            }
            proceeded
        } catch (io: IOException) {
            // Treat DNS failures, or failures while the system reports no
            // connectivity, as going offline.
            if (connectivity._isOnline.value && (io is UnknownHostException || !connectivity.systemReportsOnline())) {
                // Only the online-to-offline change happens here. A later successful response sets
                // the flag back to true.
                connectivity._isOnline.value = false
            }
            // This re-reads the state after the possible flip above, so a DNS failure in this same
            // call already yields OfflineException.
            val nowOnline = connectivity.isOnline.value
            val fallback = if (cacheKey != null) {
                // A failing DAO read counts as a miss, so the caller sees the original IOException
                // or an OfflineException.
                runCatching { cacheDao.get(cacheKey) }.getOrNull()
            } else null
            if (fallback == null) {
                // Nothing to serve: report offline if we are, otherwise
                // re-raise the original error.
                throw if (!nowOnline) {
                    OfflineException(
                        "شما آفلاین هستید. برای استفاده از این قابلیت به اینترنت متصل شوید.", io
                    )
                } else {
                    io
                }
            }
            // Synthesize a response with the Content-Type the server
            // originally produced.
            Response.Builder()
                .request(request)
                .protocol(okhttp3.Protocol.HTTP_1_1)
                .code(200)
                .message("OK (offline cache)")
                .header("Content-Type", fallback.contentType)
                .header("X-MusicSara-Cache", "stale")
                .header("X-MusicSara-Cached-At", fallback.storedAt.toString())
                .body(
                    fallback.body.toResponseBody(
                        fallback.contentType.toMediaTypeOrNull()
                            ?: "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
                )
                .build()
        }
    }

    fun store(cacheKey: String, request: Request, response: Response) {
        // Peek at the body without consuming it, so the original response
        // stays fully readable downstream. Reading MAX_BODY_BYTES_FOR_CACHE + 1
        // bytes is enough to know we're already over the cap.
        val peeked = response.peekBody(MAX_BODY_BYTES_FOR_CACHE + 1)
        // peekBody reads at most cap+1 bytes. A length of 4,194,305 therefore means the real body
        // is at least that large, and it is not stored.
        if (peeked.contentLength() > MAX_BODY_BYTES_FOR_CACHE) return // too big to pin

        val text = peeked.string()
        // Re-check the size on the decoded text too.
        if (text.length > MAX_BODY_BYTES_FOR_CACHE) return

        // This is the hash of the trimmed token, computed apart from cacheKey, which uses the
        // untrimmed header.
        val userScope = sha256(request.header("X-USER-TOKEN").orEmpty().trim())

        runBlocking { cacheDao.upsert(
            ApiCacheEntity(
                cacheKey = cacheKey,
                url = request.url.toString(),
                tokenHash = userScope,
                contentType = response.header("Content-Type") ?: "application/json; charset=utf-8",
                body = text,
                storedAt = System.currentTimeMillis()
            )
        ) }

        // Periodic prune. Keeps the table from growing unbounded.
        val n = writesSincePrune.incrementAndGet()
        if (n >= PRUNE_EVERY_N_WRITES) {
            // The counter is reset before pruning, so if a prune throws, the next attempt waits
            // another 40 writes.
            writesSincePrune.set(0)
            // TTL_MS is 5,184,000,000 ms, so rows stored more than 60 days ago fall below this
            // cutoff.
            val cutoff = System.currentTimeMillis() - TTL_MS
            runBlocking { cacheDao.deleteOlderThan(cutoff) }
            // Expired rows are deleted first, so the 600-row trim only applies to rows that
            // survive the TTL cut.
            runBlocking { cacheDao.trimTo(MAX_ROWS) }
        }
    }
}
