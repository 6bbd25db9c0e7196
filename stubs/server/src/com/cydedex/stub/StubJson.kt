// Stand-in for the content server: JSON tree helpers and the media files it generates (a short
// silent WAV for every audio and video URL, a tiny solid-colour PNG for every image URL).
package com.cydedex.stub

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Kotlin values (strings, numbers, booleans, maps, lists, JSON trees, null) as a JSON tree. */
fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to json(v) })
    is Iterable<*> -> JsonArray(value.map(::json))
    is Array<*> -> JsonArray(value.map(::json))
    else -> JsonPrimitive(value.toString())
}

/** An ordered JSON object from key/value pairs. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(pairs.associateTo(LinkedHashMap()) { (k, v) -> k to json(v) })

internal fun JsonObject.str(key: String): String =
    (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content.orEmpty()

internal fun JsonObject.num(key: String): Long? = str(key).trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

internal fun JsonObject.flag(key: String): Boolean = str(key).trim().lowercase() in setOf("true", "1", "yes", "on")

internal fun JsonObject.objs(key: String): List<JsonObject> =
    (this[key] as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }

internal fun JsonObject.ids(key: String): List<Long> =
    (this[key] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content?.toLongOrNull() }

/** An array of strings, or a comma-separated string, as a list of strings. */
internal fun JsonObject.strs(key: String): List<String> = when (val value = this[key]) {
    null, is JsonNull -> emptyList()
    is JsonArray -> value.mapNotNull { (it as? JsonPrimitive)?.content }
    is JsonPrimitive -> value.content.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    else -> emptyList()
}

/** A copy with the given keys set (or added at the end). */
internal fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(LinkedHashMap(this).apply { pairs.forEach { (k, v) -> put(k, json(v)) } })

internal val JsonElement.asObject: JsonObject get() = this as JsonObject

internal val JsonElement.asObjects: List<JsonObject> get() = (this as JsonArray).map { it as JsonObject }

internal object StubMedia {
    /** Three seconds of 8 kHz mono 16-bit silence: a valid WAV file of about 48 KB. */
    val silentWav: ByteArray by lazy { silence(3) }

    /** Forty seconds of the same, for videos: long enough to seek in and resume. */
    val silentVideo: ByteArray by lazy { silence(40) }

    private fun silence(seconds: Int): ByteArray {
        val rate = 8000
        val dataLength = rate * 2 * seconds
        return ByteBuffer.allocate(44 + dataLength).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + dataLength); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(dataLength)
        }.array()
    }

    private val images = ConcurrentHashMap<String, ByteArray>()

    /** A 16x16 PNG whose colour follows the name, so different images look different. */
    fun png(name: String): ByteArray = images.getOrPut(name) {
        val rgb = (name.hashCode() and 0x7F7F7F) or 0x303030
        val rows = ByteArrayOutputStream()
        repeat(16) { rows.write(0); repeat(16) { rows.write(rgb shr 16); rows.write(rgb shr 8 and 0xFF); rows.write(rgb and 0xFF) } }
        val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(rows.toByteArray()) } }.toByteArray()
        val png = ByteArrayOutputStream()
        val data = DataOutputStream(png)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, bytes: ByteArray) {
            val typed = type.toByteArray() + bytes
            data.writeInt(bytes.size); data.write(typed); data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", pixels)
        chunk("IEND", ByteArray(0))
        png.toByteArray()
    }
}
