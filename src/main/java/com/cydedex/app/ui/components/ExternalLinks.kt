/*
 * Turns loosely formed link text into an absolute URL and opens it with an ACTION_VIEW intent.
 * Text with no host is resolved against the configured server base URL.
 */
package com.cydedex.app.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cydedex.app.core.config.ServerSettings
import kotlin.text.Regex

/**
 * بازکردن لینک خارجی در مرورگر پیش‌فرض.
 *
 * Normalizes bare domains, protocol-relative URLs and root-relative paths first.
 */
fun Context.openExternalLink(url: String) {
    val clean = url.toExternalUrl()
    if (clean.isEmpty()) return
    // A launch failure, such as no app handling the URI, is swallowed.
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clean)))
    }
}

fun String.toExternalUrl(): String {
    val normalized = trim()
    if (normalized.isEmpty()) return normalized
    if (schemePrefix.containsMatchIn(normalized)) return normalized
    if (normalized.startsWith("//")) return "https:$normalized"
    if (normalized.startsWith("/")) {
        return ServerSettings.baseUrl.trimEnd('/') + normalized
    }
    val candidate = normalized.substringBefore('/')
    return if (candidate.contains('.')) {
        "https://$normalized"
    } else {
        "${ServerSettings.baseUrl.trimEnd('/')}/$normalized"
    }
}

private val schemePrefix = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:")
