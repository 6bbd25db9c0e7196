/*
 * Checks the app's OkHttp client against the stub server. A GET that once succeeded is answered
 * from cache, marked with a stale header, after the server stops. A path that was never fetched
 * fails with an IOException instead. Requests run on a worker thread through get, and the server's
 * request log shows what the app sent.
 */
package com.cydedex.app.core

import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @get:Rule val stub = StubServerRule()

    private val baseUrl by lazy { stub.server.baseUrl }

    // The app calls its API off the main thread (Room refuses the main thread), so the test does too.
    private fun get(client: OkHttpClient, path: String): Response =
        Executors.newSingleThreadExecutor().submit(Callable {
            client.newCall(Request.Builder().url(baseUrl + path).build()).execute()
        }).let { future -> runCatching { future.get() }.getOrElse { throw (it as ExecutionException).cause!! } }

    @Test fun aCachedGetIsServedStaleWhenTheNetworkFails() {
        val client = appGraph().provideOkHttpClientProvider.get() as OkHttpClient
        val fresh = get(client, "wp-json/mobile/v1/config").use { response ->
            assertNull(response.header("X-MusicSara-Cache"))
            response.body!!.string()
        }
        // The app's own headers reached the server with the request.
        val seen = stub.server.requests("config").single()
        // The app adds its install id to outgoing requests, as the server's log shows.
        assertTrue(seen.installId.isNotBlank())

        // After the server closes, a response can only come from the cache, and its body must
        // equal the fresh one.
        stub.server.close()
        get(client, "wp-json/mobile/v1/config").use { response ->
            assertEquals("stale", response.header("X-MusicSara-Cache"))
            assertEquals(fresh, response.body!!.string())
        }
    }

    @Test fun anUncachedRequestFailsWhenTheNetworkFails() {
        val client = appGraph().provideOkHttpClientProvider.get() as OkHttpClient
        // Reads the lazy base URL while the server is still up, so the later request still has an
        // address to fail against.
        baseUrl
        stub.server.close()
        val failed = runCatching { get(client, "wp-json/mobile/v1/home_screen").close() }
        assertTrue(failed.exceptionOrNull() is java.io.IOException)
    }
}
