// Stand-in for the content server, which can't be had. A small working replacement for the
// endpoints the app calls, on the JDK's com.sun.net.httpserver, listening on 127.0.0.1 (port 0 picks
// a free one). Tests start it in-process and drive it through the methods below; `main` starts it
// for the README's start command and prints the base URL.
package com.cydedex.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * One request the stand-in received. For API calls, path is relative to wp-json/mobile/v1/ (as sent,
 * e.g. "playlists/public/"); for anything else it is the full path ("/media/audio/101.wav").
 */
data class StubRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: Map<String, String>,
    val userToken: String,
    val installId: String,
) {
    /** A field from the body, else from the query. */
    fun param(name: String): String? = body[name] ?: query[name]
}

class ContentServerStub(
    dataDir: File = defaultDataDir(),
    private val requestedPort: Int = 0,
) : AutoCloseable {
    private val api = StubApi(dataDir)
    private val log = CopyOnWriteArrayList<StubRequest>()
    private val refused = ConcurrentHashMap.newKeySet<String>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = checkNotNull(server) { "The content stand-in is not started." }.address.port

    /** e.g. "http://127.0.0.1:40123/": the app's API base URL; its media host is 127.0.0.1. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): ContentServerStub = apply {
        check(server == null) { "Already started." }
        val pool = Executors.newCachedThreadPool { task -> Thread(task, "content-stub").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0).apply {
            createContext("/") { exchange ->
                try {
                    serve(exchange)
                } catch (e: Exception) {
                    runCatching { send(exchange, 500, "text/plain", e.toString().toByteArray()) }
                } finally {
                    exchange.close()
                }
            }
            this.executor = pool
            start()
        }
        executor = pool
    }

    override fun close() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ---- test controls ----------------------------------------------------------------------

    /** Every request received so far, oldest first. */
    val requests: List<StubRequest> get() = log.toList()

    /** Requests to one endpoint, e.g. "archive" or "playlists/public" (slashes at the ends ignored). */
    fun requests(endpoint: String): List<StubRequest> = log.filter { it.path.trim('/') == endpoint.trim('/') }

    fun clearRequests() = log.clear()

    /** Makes an endpoint (or a path prefix such as "media/audio") answer HTTP 503 until accept is called. */
    fun refuse(endpoint: String) { refused += endpoint.trim('/') }

    fun accept(endpoint: String) { refused -= endpoint.trim('/') }

    /** Sets top-level keys of an endpoint's JSON answer, e.g. override("config", "app_update", mapOf("active" to true, ...)). */
    fun override(endpoint: String, key: String, value: Any?) = synchronized(api) {
        api.overrides.getOrPut(endpoint.trim('/')) { LinkedHashMap() }[key] = json(value)
    }

    fun override(endpoint: String, values: Map<String, Any?>) = values.forEach { (key, value) -> override(endpoint, key, value) }

    /** Drops the overrides of one endpoint, or of all when endpoint is null. */
    fun clearOverrides(endpoint: String? = null) = synchronized(api) {
        if (endpoint == null) api.overrides.clear() else api.overrides.remove(endpoint.trim('/'))
    }

    /** The OTP code last sent to this phone (kept after it is used), or null. */
    fun lastOtp(phone: String): String? = synchronized(api) { api.sentOtps[phone.trim()] }

    /** Gives a user a paid subscription for some days; nothing else ever does. */
    fun grantSubscription(userId: Long, days: Int = 30) = synchronized(api) {
        require(userId in api.users) { "No user $userId" }
        api.subscriptions[userId] = System.currentTimeMillis() / 1000 + days * 86_400L
    }

    fun revokeSubscription(userId: Long) = synchronized(api) { api.subscriptions.remove(userId) }

    fun isSubscriber(userId: Long): Boolean = synchronized(api) { api.isSubscriber(userId) }

    /** The token the API takes in X-USER-TOKEN for a user (data users, or ones registered or OTP-created). */
    fun tokenOf(userId: Long): String? = synchronized(api) { api.users[userId]?.str("token") }

    fun userIdOf(token: String): Long? = synchronized(api) { api.tokens[token] }

    /** A user's transactions (all pending), oldest first. */
    fun transactions(userId: Long): List<JsonObject> = synchronized(api) { api.transactions.filter { it.num("user_id") == userId } }

    /** The FCM token saved for an install id, or null once removed. */
    fun fcmToken(installId: String): String? = synchronized(api) { api.fcmTokens[installId] }

    /** The track/session reports received (their fields plus install_id). */
    fun trackedSessions(): List<Map<String, String>> = synchronized(api) { api.sessions.toList() }

    // ---- HTTP -------------------------------------------------------------------------------

    private fun serve(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val rawPath = exchange.requestURI.rawPath
        val query = parseForm(exchange.requestURI.rawQuery.orEmpty())
        val bodyText = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = parseBody(bodyText)
        val isApi = rawPath.startsWith(API_PREFIX)
        val path = decode(if (isApi) rawPath.removePrefix(API_PREFIX) else rawPath)
        val headers = exchange.requestHeaders
        val token = headers.getFirst("X-USER-TOKEN").orEmpty().trim()
            .ifBlank { headers.getFirst("Authorization").orEmpty().removePrefix("Bearer ").trim() }
        val installId = headers.getFirst("X-INSTALL-ID").orEmpty().trim().ifBlank { body["install_uuid"].orEmpty() }
        log += StubRequest(method, path, query, body, token, installId)

        val key = path.trim('/')
        if (refused.any { key == it || key.startsWith("$it/") }) {
            return sendJson(exchange, 503, """{"code":"service_unavailable","message":"The stand-in refuses $key for this test."}""")
        }
        if (isApi) {
            val reply = synchronized(api) { api.handle(Call(method, key, query + body, token, installId)) }
            reply.location?.let { exchange.responseHeaders["Location"] = it.replace("{base}", baseUrl) }
            return sendJson(exchange, reply.status, Json.encodeToString(JsonElement.serializer(), reply.body))
        }
        val media = Regex("media/(audio|video|img)/([^/]+)").matchEntire(key)
        when {
            media?.groupValues?.get(1) == "img" -> send(exchange, 200, "image/png", StubMedia.png(media.groupValues[2].removeSuffix(".png")))
            // Every video path gets the same StubMedia.silentVideo bytes, whatever id or quality
            // its name carries, and the grant and expires query that media/resolve adds is never
            // read. A real media host returns the file the path names, so here two streams differ
            // only by the path recorded in the log.
            media?.groupValues?.get(1) == "video" -> sendRange(exchange, "video/mp4", StubMedia.silentVideo)
            media != null -> sendRange(exchange, "audio/wav", StubMedia.silentWav)
            key.startsWith("pay/") -> send(exchange, 200, "text/html; charset=utf-8",
                ("<html><body><h1>Stand-in payment page</h1><p>Transaction ${key.removePrefix("pay/")} stays pending: " +
                    "the stand-in does not take payments.</p></body></html>").toByteArray())
            else -> send(exchange, 404, "text/plain", "Not found: $path".toByteArray())
        }
    }

    private fun sendJson(exchange: HttpExchange, status: Int, text: String) =
        send(exchange, status, "application/json; charset=utf-8", text.replace("{base}", baseUrl).toByteArray())

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders["Content-Type"] = contentType
        if (exchange.requestMethod.equals("HEAD", ignoreCase = true)) {
            exchange.responseHeaders["Content-Length"] = bytes.size.toString()
            exchange.sendResponseHeaders(status, -1)
        } else {
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    /** Media bytes; a "Range: bytes=a-" or "bytes=a-b" header gets that part (206), as players ask for. */
    private fun sendRange(exchange: HttpExchange, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders["Accept-Ranges"] = "bytes"
        val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(exchange.requestHeaders.getFirst("Range").orEmpty().trim())
            ?: return send(exchange, 200, contentType, bytes)
        val start = range.groupValues[1].toInt()
        val end = minOf(range.groupValues[2].toIntOrNull() ?: Int.MAX_VALUE, bytes.size - 1)
        if (start > end) return send(exchange, 416, contentType, ByteArray(0))
        exchange.responseHeaders["Content-Range"] = "bytes $start-$end/${bytes.size}"
        send(exchange, 206, contentType, bytes.copyOfRange(start, end + 1))
    }

    companion object {
        const val API_PREFIX = "/wp-json/mobile/v1/"

        /** -Dstub.data.dir, else stubs/server/data under the working directory or one of its parents. */
        fun defaultDataDir(): File {
            System.getProperty("stub.data.dir")?.let { return File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                File(dir, "stubs/server/data").takeIf { it.isDirectory }?.let { return it }
                dir = dir.parentFile
            }
            return File("stubs/server/data")
        }

        private fun decode(text: String) = URLDecoder.decode(text.replace("+", "%2B"), Charsets.UTF_8)

        private fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(pair.substringAfter('=', ""), Charsets.UTF_8)
        }

        /** A JSON object body (values as their text) or a form body. */
        private fun parseBody(text: String): Map<String, String> {
            if (text.isBlank()) return emptyMap()
            val element = runCatching { Json.parseToJsonElement(text) }.getOrNull()
            if (element is JsonObject) return element.mapValues { (_, v) -> (v as? JsonPrimitive)?.content ?: v.toString() }
            return parseForm(text.trim())
        }
    }
}

/** Starts the stand-in and prints its base URL. Arguments: [port] [data dir]. */
fun main(args: Array<String>) {
    val server = ContentServerStub(
        dataDir = args.getOrNull(1)?.let(::File) ?: ContentServerStub.defaultDataDir(),
        requestedPort = args.getOrNull(0)?.toIntOrNull() ?: 0,
    ).start()
    println("Content server stand-in listening at ${server.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.close() })
    Thread.currentThread().join()
}
