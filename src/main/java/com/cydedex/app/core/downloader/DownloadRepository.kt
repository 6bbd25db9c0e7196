package com.cydedex.app.core.downloader

import android.content.Context
import android.os.Environment
import com.cydedex.app.core.database.DownloadedTrackEntity
import com.cydedex.app.core.model.DownloadItem
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.sync.Mutex

/** Single-slot gate: only one download runs at a time, app-wide. */
val downloadSlot = Mutex()

/** Canonical on-disk folder name; blank names fall back to "mymusic". */
fun normalizeFolderName(name: String): String {
    // Sanitizing can leave nothing, e.g. "  " or "???", hence the fallback.
    val safe = sanitizeFolderName(name)
    return safe.ifBlank { "mymusic" }
}

/** Label for UI, with Persian names for the built-in folders; folder on disk stays [normalizeFolderName]. */
fun displayFolderName(name: String): String =
    when (normalizeFolderName(name)) {
        "mymusic" -> "آهنگ\u200cهای شما"
        "myvideos" -> "ویدیوهای شما"
        else -> normalizeFolderName(name)
    }

fun partialDownloadFile(
    context: Context,
    folderName: String,
    remoteUrl: String,
): File {
    val dir = resolveFolderDirectory(context, folderName)
    // The same URL always maps to the same .part file, so a partial download can be found again. A
    // negative hash prints as 8 hex digits, e.g. -1 gives "ffffffff".
    val key = Integer.toHexString(remoteUrl.hashCode())
    return File(dir, ".download_$key.part")
}

internal fun resolveFolderDirectory(context: Context, folderName: String): File {
    // Falls back to the external root, then to internal storage, when external storage is
    // unavailable.
    val base = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        ?: context.getExternalFilesDir(null)
        ?: context.filesDir
    val dir = File(File(base, "Cydedex/downloads"), normalizeFolderName(folderName))
    dir.mkdirs()
    return dir
}

internal fun sanitizeFolderName(name: String): String {
    val trimmed = name.trim()
    // Reserved file-name characters are removed, e.g. "a/b:c" becomes "abc".
    val sanitized = Pattern.compile("[\\\\/:*?\"<>|]").matcher(trimmed).replaceAll("")
    // Whitespace is collapsed before the 48-character cut.
    return Pattern.compile("\\s+").matcher(sanitized).replaceAll(" ").take(48)
}

internal fun sanitizeFileSegment(input: String): String {
    // Keeps ASCII letters, digits, the U+0600–U+06FF block, space, "_", "." and "-". Spaces then
    // become "_", e.g. "My Song!" becomes "My_Song".
    val cleaned = Pattern.compile("[^a-zA-Z0-9\\u0600-\\u06FF _.-]")
        .matcher(input)
        .replaceAll("")
        .trim()
    return Pattern.compile("\\s+").matcher(cleaned).replaceAll("_").take(72)
}

/** Builds "base (n).ext"; the copy index and the extension are optional. */
internal fun buildFileName(base: String, extension: String, copyIndex: Int?): String {
    // ("song", "mp3", 2) gives "song (2).mp3"; (null index, blank extension) gives "song".
    val suffix = copyIndex?.let { " ($it)" } ?: ""
    if (extension.isBlank()) {
        return base + suffix
    }
    return "$base$suffix.$extension"
}

/**
 * Arguments are positional, so their order must match the DownloadItem constructor. Swapped String
 * or Long fields would still compile. The DAO's own SQL writes 'DONE' (updateLocation) and 'MISSING'
 * (markMissing); they are read as the app's "completed" and "missing".
 */
internal fun DownloadedTrackEntity.toModel(): DownloadItem =
    DownloadItem(
        remoteUrl,
        trackId,
        title,
        albumTitle,
        artistNames,
        artworkUrl,
        localPath,
        folderName,
        sourcePostId,
        sourceUrl,
        if (status == "DONE") "completed" else status.lowercase(),
        progress,
        bytesDownloaded,
        bytesTotal,
        speedBytesPerSec,
        workId,
        createdAt,
        updatedAt,
    )
