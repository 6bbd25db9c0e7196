/*
 * Turns throwables into UiErrorMessage values for display. Offline and I/O failures get fixed
 * connectivity texts. HTTP errors get the status code plus the most useful message found in the
 * error body. Anything else keeps the caller's title together with the exception's own message.
 * userMessageOr walks a short cause chain so that offline errors wrapped inside other exceptions
 * are still recognised.
 */
package com.cydedex.app.core.network

import com.cydedex.app.core.data.primitiveContent
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import retrofit2.HttpException

/**
 * Network error mapping: distinguishes HTTP error statuses from connectivity failures.
 */
fun Throwable.toUiErrorMessage(
    title: String,
    subtitle: String? = null,
): UiErrorMessage =
    when (this) {
        is OfflineException ->
            UiErrorMessage(
                title = "حالت آفلاین",
                details = subtitle,
                message = "شما آفلاین هستید. برای استفاده از این قابلیت به اینترنت متصل شوید.",
            )
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException,
        is SSLException,
        is IOException,
        -> UiErrorMessage(
            title = "مشکل در اتصال",
            details = subtitle,
            message = "اتصال به سرور برقرار نشد. اینترنت یا در دسترس بودن سرور را بررسی کنید.",
        )
        is HttpException -> {
            // string() consumes the body, so it can be read only once per response; a missing
            // response or body becomes an empty string.
            val raw = response()?.errorBody()?.string().orEmpty()
            val bodyMsg =
                if (raw.isNotBlank()) {
                    // If the body parses as JSON, a message is taken from known keys; when parsing
                    // fails or no key matches, the first 280 characters of the trimmed raw text
                    // are used instead.
                    runCatching { errorParserJson.parseToJsonElement(raw) }
                        .getOrNull()
                        ?.let(::extractMessageCandidate)
                        ?: raw.trim().take(280)
                } else {
                    null
                }
            // Falls back to the HTTP status message when the body yields nothing.
            val detail =
                bodyMsg
                    ?: message()?.takeIf { it.isNotBlank() }
            UiErrorMessage(
                title = "خطای وب‌سرویس",
                details = subtitle,
                message =
                    buildString {
                        // The status code always comes first; for example, a 404 with body
                        // {"error":"Not found"} gives the code line, then "Not found" on a second
                        // line.
                        append("کد خطا: ${code()}")
                        if (!detail.isNullOrBlank()) {
                            append("\n")
                            append(detail)
                        }
                    },
            )
        }
        else ->
            UiErrorMessage(
                title = title,
                details = subtitle,
                message = message?.takeIf { it.isNotBlank() }.orEmpty(),
            )
    }

/**
 * Returns the offline message if [throwable] or one of its first causes is an [OfflineException],
 * otherwise [fallbackMessage].
 */
fun userMessageOr(
    fallbackMessage: String,
    throwable: Throwable?,
): String {
    // Checks at most six throwables, the given one plus five causes, which also keeps a cyclic
    // cause chain from looping forever.
    var cur: Throwable? = throwable
    var depth = 0
    while (cur != null && depth < 6) {
        if (cur is OfflineException) {
            return "شما آفلاین هستید. برای استفاده از این قابلیت به اینترنت متصل شوید."
        }
        cur = cur.cause
        depth++
    }
    return fallbackMessage
}

private val errorParserJson = Json { ignoreUnknownKeys = true }

/**
 * Returns the trimmed text under key, or null when the key is absent, primitiveContent gives null,
 * or the text is blank.
 */
private fun stringField(
    element: JsonObject,
    key: String,
): String? =
    element[key]?.let { primitiveContent(it) }?.trim()?.takeIf { it.isNotBlank() }

/**
 * Depth-first search where the first non-blank value wins. For objects, the direct keys are tried
 * in fixed order before nested errors and data are searched. For arrays, the first element that
 * yields a message is used. For example, {"errors":[{"message":"bad"}]} resolves through errors to
 * the array to the object to "bad".
 */
private fun extractMessageCandidate(element: JsonElement): String? =
    when (element) {
        is JsonObject ->
            sequenceOf(
                stringField(element, "message"),
                stringField(element, "error"),
                stringField(element, "detail"),
                stringField(element, "error_description"),
                element["errors"]?.let(::extractMessageCandidate),
                element["data"]?.let(::extractMessageCandidate),
            ).firstOrNull { !it.isNullOrBlank() }
        is JsonArray ->
            element.mapNotNull(::extractMessageCandidate).firstOrNull { it.isNotBlank() }
        else -> primitiveContent(element)?.trim()?.takeIf { it.isNotBlank() }
    }
