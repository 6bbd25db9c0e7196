/*
 * Keeps one intro logo image on disk under the app's files directory and publishes it as a state
 * flow, or null when none is usable. The image and a separate key file are read once at
 * construction. sync clears everything when the URL is blank, and otherwise downloads only when
 * the key changed or the file is empty. Downloads go through a temporary file that is renamed into
 * place, and the key is written only after that succeeds.
 */
package com.cydedex.app.core.appearance

import android.content.Context
import com.cydedex.app.core.model.IntroAppearance
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

class IntroLogoCache(
    private val context: Context,
    private val client: OkHttpClient,
) {
    /**
     * loadCachedLogo runs during construction, but directory and logoFile are getters, so
     * declaration order does not matter.
     */
    private val _logo = MutableStateFlow(loadCachedLogo())
    val logo: StateFlow<CachedLogo?> = _logo.asStateFlow()

    private val directory: File
        get() = File(context.filesDir, "appearance")

    private val logoFile: File
        get() = File(directory, "intro_logo.img")

    private fun loadCachedLogo(): CachedLogo? {
        val file = logoFile
        if (!file.isFile || file.length() <= 0L) return null
        // A missing or unreadable key file reads as empty, which makes the cached image count as
        // absent.
        val key = runCatching { File(directory, "intro_logo.key").readText() }.getOrDefault("").trim()
        if (key.isEmpty()) return null
        return CachedLogo(file = file, key = key)
    }

    suspend fun sync(intro: IntroAppearance) = withContext(Dispatchers.IO) {
        val url = intro.logoUrl.trim()
        // The key combines URL and version so a version change forces a new download.
        val key = if (intro.logoUrl.trim().isEmpty()) {
            ""
        } else {
            "${intro.logoUrl.trim()}|${intro.logoVersion.trim()}"
        }
        // A blank URL removes the image, the key file and the published logo.
        if (url.isEmpty()) {
            logoFile.delete()
            File(directory, "intro_logo.key").delete()
            _logo.value = null
            return@withContext
        }

        // Example: URL u with version 3 gives key u|3. If that matches the published key and the
        // file still has bytes, nothing is downloaded.
        if (_logo.value?.key == key && logoFile.length() > 0L) return@withContext
        // A thrown exception is treated the same as a failed download.
        val downloaded = runCatching { download(url) }.getOrDefault(false)
        if (downloaded) {
            // The new key makes the published value unequal to the old one, so collectors are
            // notified even though the file path is unchanged.
            File(directory, "intro_logo.key").writeText(key)
            _logo.value = CachedLogo(file = logoFile, key = key)
        }
    }

    // Downloads into a temporary file first so a failed transfer never replaces the cached logo.
    private fun download(url: String): Boolean {
        directory.mkdirs()
        val tmp = File(directory, "intro_logo.tmp")
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            val body = response.body
            // A failed response returns before the temporary file is written, and use closes the
            // response on every path.
            if (!response.isSuccessful || body == null) return false
            tmp.outputStream().use { output -> body.source().inputStream().copyTo(output) }
        }
        // An empty body counts as a failure, so a zero-length file never becomes the logo.
        if (tmp.length() == 0L) {
            tmp.delete()
            return false
        }
        logoFile.delete()
        // The rename result becomes the download result that sync checks.
        return tmp.renameTo(logoFile)
    }
}
