/*
 * Downloads one audio file in the background, resuming from a partial file, and keeps a database
 * row keyed by remote URL up to date with its progress. doWork reads its input, registers the
 * folder, writes a queued row and shows a foreground notification. It then waits on the app-wide
 * downloadSlot mutex, so downloads run one after another. Inside, it resolves the source URL and
 * streams the reply into the partial file, sending a Range header when bytes already exist.
 * finalizeDownload then publishes the result to MediaStore or moves it into the app folder.
 * Failures are recorded as paused or failed.
 */
package com.cydedex.app.core.downloader

import android.content.ContentValues
import android.content.Context
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.media.AudioAttributes
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cydedex.app.R
import com.cydedex.app.core.database.DownloadFolderEntity
import com.cydedex.app.core.database.DownloadedTrackDao
import com.cydedex.app.core.database.DownloadedTrackEntity
import com.cydedex.app.core.media.MediaAccessDeniedException
import com.cydedex.app.core.media.MediaPurpose
import com.cydedex.app.core.media.MediaUrlResolver
import com.cydedex.app.core.notice.NoticeAction
import com.cydedex.app.core.notice.NoticeCenter
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.math.roundToInt

/**
 * Hilt passes the context and parameters per run through assisted injection; the DAO, HTTP client,
 * URL resolver and notice center come from the dependency graph.
 */
@HiltWorker
class AudioDownloadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val dao: DownloadedTrackDao,
    private val okHttpClient: OkHttpClient,
    private val mediaUrlResolver: MediaUrlResolver,
    private val noticeCenter: NoticeCenter
) : CoroutineWorker(appContext, params) {

    /**
     * Returns failure for a blank remote URL, an access denial or a stopped run, retry for any
     * other error, and success with the final location under KEY_LOCAL_PATH.
     */
    override suspend fun doWork(): Result {
        // The channel must exist before setForeground posts on it; repeated calls with the same id
        // do not create a second channel.
        ensureChannel()

        val remoteUrl = inputData.getString(KEY_REMOTE_URL).orEmpty()
        if (remoteUrl.isBlank()) {
            return Result.failure()
        }
        // The source URL is what gets resolved, while the remote URL keys the row and the partial
        // file name.
        val sourceUrl = inputData.getString(KEY_SOURCE_URL).orEmpty().ifBlank { remoteUrl }
        val trackId = inputData.getString(KEY_TRACK_ID).orEmpty()
        val title = inputData.getString(KEY_TITLE).orEmpty().ifBlank { "Track" }
        val albumTitle = inputData.getString(KEY_ALBUM_TITLE).orEmpty()
        val artistNames = inputData.getString(KEY_ARTIST_NAMES).orEmpty()
        val artworkUrl = inputData.getString(KEY_ARTWORK_URL).orEmpty()
        val folderName = normalizeFolderName(inputData.getString(KEY_FOLDER_NAME).orEmpty())
        val totalHint = inputData.getLong(KEY_BYTES_TOTAL, 0L).takeIf { it > 0L }
        val existing = dao.getByRemoteUrl(remoteUrl)
        // Reusing the stored createdAt keeps the row's creation time stable across retries and
        // resumes.
        val createdAt = existing?.createdAt ?: System.currentTimeMillis()
        val existingFolder = dao.getFolder(folderName)
        // The upsert refreshes updatedAt but keeps the folder's first createdAt.
        dao.upsertFolder(
            DownloadFolderEntity(
                createdAt = existingFolder?.createdAt ?: System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
                name = folderName
            )
        )

        // Every row write goes through this helper, so only the status, progress, byte counts,
        // speed and path change between writes; workId ties the row to this run.
        fun snapshot(
            status: String,
            progress: Float,
            bytesDownloaded: Long,
            bytesTotal: Long,
            speed: Long,
            localPath: String
        ): DownloadedTrackEntity {
            return DownloadedTrackEntity(
                remoteUrl = remoteUrl,
                trackId = trackId,
                title = title,
                albumTitle = albumTitle,
                artistNames = artistNames,
                artworkUrl = artworkUrl,
                localPath = localPath,
                folderName = folderName,
                sourcePostId = inputData.getLong("source_post_id", 0L).takeIf { it > 0L },
                sourceUrl = sourceUrl,
                status = status,
                progress = progress,
                bytesDownloaded = bytesDownloaded,
                bytesTotal = bytesTotal,
                speedBytesPerSec = speed,
                workId = id.toString(),
                createdAt = createdAt,
                updatedAt = System.currentTimeMillis()
            )
        }

        // The partial file name comes from the remote URL's hash, so a rerun for the same URL
        // finds the bytes left by an earlier attempt.
        val partialFile = partialDownloadFile(applicationContext, folderName, remoteUrl)
        val initialBytes = if (partialFile.exists()) partialFile.length() else 0L
        // The queued row is written before waiting on the slot, so a download held behind another
        // one already has a row.
        dao.upsert(snapshot("queued", 0f, initialBytes, 0L, 0L, ""))
        setForeground(createForegroundInfo(title, 0f))

        // Only one download runs at a time.
        return downloadSlot.withLock {
            dao.upsert(snapshot("downloading", 0f, initialBytes, 0L, 0L, ""))
            runCatching {
                // Resolving can throw MediaAccessDeniedException, which the handler below turns
                // into a notice.
                val resolvedDownload = mediaUrlResolver.resolve(sourceUrl, MediaPurpose.Download)
                // requestStartedAt holds the resolved URL; finalizeDownload later takes the file
                // name from it too.
                val requestStartedAt = resolvedDownload.url
                val file = partialFile
                var downloaded = initialBytes
                val request = Request.Builder()
                    .url(requestStartedAt)
                    .get()
                    .apply {
                        // With 1048576 bytes already on disk, this sends "bytes=1048576-" to ask
                        // for the rest only.
                        if (downloaded > 0L) {
                            header("Range", "bytes=$downloaded-")
                        }
                    }
                    .build()

                val finalSize = okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) error("Download failed with ${response.code}")
                    val body = response.body ?: error("Empty body")
                    // Append to the partial file only when the server honoured the Range request.
                    val append = response.code == 206 && downloaded > 0L
                    // A reply other than 206 carries the whole file, so the old partial bytes are
                    // deleted and counting restarts at zero.
                    if (!append) {
                        downloaded = 0L
                        runCatching { file.delete() }
                    }
                    val startBytes = downloaded
                    val contentLength = body.contentLength()
                    // Total is the bytes on disk plus the body length: resuming at 400 with a
                    // 600-byte body gives 1000. An unknown length (-1) gives 0, and progress then
                    // stays 0.
                    val total = if (contentLength >= 0L) downloaded + contentLength else 0L
                    val startedAt = System.currentTimeMillis()
                    var lastUpdate = 0L

                    body.source().inputStream().use { input ->
                        FileOutputStream(file, append).use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                // This is checked once per buffer; the throw reaches the handler,
                                // which sees the stop reason and records the row as paused.
                                if (stopReason != WorkInfo.STOP_REASON_NOT_STOPPED) error("stopped")
                                output.write(buffer, 0, read)
                                downloaded += read

                                val now = System.currentTimeMillis()
                                // Row writes, progress data and notification updates happen at
                                // most once per 500 ms; lastUpdate starts at 0, so the first chunk
                                // always reports.
                                if (now - lastUpdate >= 500) {
                                    val elapsed = (now - startedAt).coerceAtLeast(1L)
                                    // Speed counts only bytes fetched in this session: 300000 new
                                    // bytes over 1500 ms gives 200000 bytes per second. elapsed is
                                    // at least 1 to avoid dividing by zero.
                                    val speed = ((downloaded - startBytes) * 1000L) / elapsed
                                    val progress = if (total > 0L) downloaded.toFloat() / total.toFloat() else 0f
                                    setProgress(progressData(progress, downloaded, total))
                                    dao.upsert(
                                        snapshot(
                                            status = "downloading",
                                            progress = progress,
                                            bytesDownloaded = downloaded,
                                            bytesTotal = total,
                                            speed = speed,
                                            localPath = ""
                                        )
                                    )
                                    setForeground(createForegroundInfo(title, progress))
                                    lastUpdate = now
                                }
                            }
                            output.flush()
                        }
                    }

                    // When the length was unknown, the size of the file on disk becomes the
                    // completed row's total.
                    val finalTotal = total.takeIf { it > 0L } ?: file.length()
                    // finalizeDownload moves or copies the partial file away, so after this point
                    // it no longer exists under its partial name.
                    val localPath = finalizeDownload(file, requestStartedAt, title, folderName)
                    dao.upsert(
                        snapshot(
                            status = "completed",
                            progress = 1f,
                            bytesDownloaded = finalTotal,
                            bytesTotal = finalTotal,
                            speed = 0L,
                            localPath = localPath
                        )
                    )
                    Result.success(
                        Data.Builder()
                            .putString(KEY_LOCAL_PATH, localPath)
                            .build()
                    )
                }
                // finalSize is the Result built inside the response block, not a byte count.
                finalSize
            }.getOrElse { e ->
                val current = dao.getByRemoteUrl(remoteUrl)
                val currentBytes = when {
                    partialFile.exists() -> partialFile.length()
                    current != null -> current.bytesDownloaded
                    else -> 0L
                }
                val total = current?.bytesTotal ?: 0L
                // For example, 250 of 1000 bytes gives 0.25; without a known total the last stored
                // progress is kept.
                val progress = if (total > 0L) {
                    (currentBytes.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                } else {
                    current?.progress ?: 0f
                }
                // A stop requested by WorkManager is recorded as paused; any other error is
                // recorded as failed.
                val status = if (stopReason != WorkInfo.STOP_REASON_NOT_STOPPED) "paused" else "failed"
                dao.upsert(snapshot(status, progress, currentBytes, total, 0L, ""))

                when (e) {
                    is MediaAccessDeniedException -> {
                        // The button text and action depend on requiresLogin: the sign-in action
                        // when login is needed, and the subscription action otherwise.
                        noticeCenter.post(
                            e.message,
                            if (e.requiresLogin) "ورود" else "خرید اشتراک",
                            if (e.requiresLogin) NoticeAction.OpenAuth else NoticeAction.OpenSubscription
                        )
                        // An access denial is final: the work fails without a retry.
                        Result.failure()
                    }
                    else -> {
                        // A paused run returns failure, so this result does not reschedule it.
                        // Other errors ask WorkManager to retry, and the next run resumes from the
                        // partial file.
                        if (status == "paused") Result.failure() else Result.retry()
                    }
                }
            }
        }
    }

    /**
     * These are the values published through setProgress, so WorkInfo observers read the same
     * figures that the row holds.
     */
    private fun progressData(progress: Float, bytesDownloaded: Long, bytesTotal: Long): Data {
        return workDataOf(
            KEY_PROGRESS to progress,
            KEY_BYTES_DOWNLOADED to bytesDownloaded,
            KEY_BYTES_TOTAL to bytesTotal
        )
    }

    private fun createForegroundInfo(title: String, progress: Float): ForegroundInfo {
        // Progress is clamped to 0..1 and then scaled, so 0.456 becomes 46 percent.
        val percent = (progress.coerceIn(0f, 1f) * 100).roundToInt()
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_music_note)
            .setContentTitle(title)
            .setContentText("Downloading $percent%")
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(100, percent, false)
            .build()

        // All downloads share one notification id, so later runs replace the same notification; it
        // is declared with the data-sync service type.
        return ForegroundInfo(
            WORK_NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    private fun ensureChannel() {
        // Sound, importance and the other channel settings take effect only when the channel is
        // first created; the system keeps an existing channel's settings.
        val defaultSound = Settings.System.DEFAULT_NOTIFICATION_URI
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        val channel = NotificationChannelCompat.Builder(
            CHANNEL_ID,
            NotificationManagerCompat.IMPORTANCE_LOW
        )
            .setName("Music downloads")
            .setShowBadge(true)
            .setSound(defaultSound, audioAttributes)
            .setLightsEnabled(false)
            .setVibrationEnabled(false)
            .build()
        NotificationManagerCompat.from(applicationContext).createNotificationChannel(channel)
    }

    @Throws(IOException::class)
    private fun finalizeDownload(file: File, requestedUrl: String, title: String, folderName: String): String {
        // The name comes from the last path segment without query or fragment:
        // ".../My%20Song.mp3?t=1" gives "My%20Song.mp3", which decodes to "My Song.mp3".
        val rawName = requestedUrl.substringBefore('?').substringBefore('#').substringAfterLast('/', "")
        val decodedName = runCatching { URLDecoder.decode(rawName, "UTF-8") }.getOrDefault(rawName)
        // The extension is sanitized and cut to six characters; a name without a dot has a blank
        // extension.
        val extension = sanitizeFileSegment(decodedName.substringAfterLast('.', "")).take(6)
        // "My Song.mp3" gives the base "My_Song", because whitespace becomes underscores. If
        // nothing valid remains, the title is used, and then "track".
        val baseName = sanitizeFileSegment(
            if (extension.isNotBlank() && decodedName.contains('.')) decodedName.substringBeforeLast('.', decodedName) else decodedName
        ).ifBlank { sanitizeFileSegment(title).ifBlank { "track" } }
        val safeExtension = extension.ifBlank { "mp3" }
        val fileName = "$baseName.$safeExtension"

        // From Android 10 the file is published through MediaStore Downloads under
        // Downloads/Cydedex/<folder>/.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = applicationContext.contentResolver
            val relativePath = "${Environment.DIRECTORY_DOWNLOADS}/Cydedex/${normalizeFolderName(folderName)}/"
            val mimeType = mimeTypeForDownload(safeExtension)
            var publishedName = fileName
            val namePrefix = fileName.substringBeforeLast('.', fileName)
            val namePostfix = fileName.substringAfterLast('.', "")
            var duplicateIndex = 1
            // While an entry with this path and name exists, the loop tries "name (1).ext", then
            // "name (2).ext", and so on.
            while (resolver.query(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Downloads._ID),
                    "${MediaStore.Downloads.RELATIVE_PATH} = ? AND ${MediaStore.Downloads.DISPLAY_NAME} = ?",
                    arrayOf(relativePath, publishedName),
                    null
                )?.use(Cursor::moveToFirst) == true
            ) {
                publishedName = if (namePostfix.isBlank()) {
                    "$namePrefix ($duplicateIndex)"
                } else {
                    "$namePrefix ($duplicateIndex).$namePostfix"
                }
                duplicateIndex += 1
            }
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, publishedName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/Cydedex/${normalizeFolderName(folderName)}")
                // IS_PENDING = 1 keeps the entry hidden from other apps until the copy finishes
                // and the flag is cleared below.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val targetUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            if (targetUri != null) {
                val copied = runCatching {
                    resolver.openOutputStream(targetUri)?.use { output ->
                        file.inputStream().use { input ->
                            input.copyTo(output)
                        }
                    } ?: error("Unable to open output stream")
                }.isSuccess
                if (copied) {
                    resolver.update(
                        targetUri,
                        ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) },
                        null,
                        null
                    )
                    // After a good copy the private file is deleted, and the content URI string
                    // becomes the stored local path.
                    file.delete()
                    return targetUri.toString()
                }
                // A failed copy removes the half-written entry and falls through to the app-folder
                // path below.
                runCatching { resolver.delete(targetUri, null, null) }
            }
        }

        // This path runs below Android 10, or when the MediaStore insert or copy fails; the
        // partial file already sits in this directory.
        val directory = resolveFolderDirectory(applicationContext, folderName)
        var target = File(directory, buildFileName(baseName, safeExtension, null))
        var index = 1
        // The first free name wins: song.mp3, then song (1).mp3, then song (2).mp3.
        while (target.exists()) {
            target = File(directory, buildFileName(baseName, safeExtension, index))
            index += 1
        }
        // renameTo can fail, for example across file systems; in that case the file is copied and
        // the original deleted.
        if (!file.renameTo(target)) {
            file.copyTo(target, overwrite = true)
            file.delete()
        }
        return target.absolutePath
    }

    /**
     * Any extension not listed here is labelled audio/mpeg.
     */
    private fun mimeTypeForDownload(extension: String): String {
        return when (extension.lowercase()) {
            "mp3" -> "audio/mpeg"
            "aac" -> "audio/mp4"
            "m4a" -> "audio/mp4"
            "wav" -> "audio/x-wav"
            "flac" -> "audio/flac"
            "ogg" -> "audio/ogg"
            "mp4" -> "video/mp4"
            "m4v" -> "video/mp4"
            "mkv" -> "video/x-matroska"
            "mov" -> "video/quicktime"
            "webm" -> "video/webm"
            "ts" -> "video/mp2t"
            else -> "audio/mpeg"
        }
    }

    /**
     * Callers must use these keys to build the input; KEY_BYTES_TOTAL serves both as an input key
     * and as a progress output key.
     */
    companion object {
        const val KEY_REMOTE_URL = "remote_url"
        const val KEY_SOURCE_URL = "source_url"
        const val KEY_TRACK_ID = "track_id"
        const val KEY_TITLE = "title"
        const val KEY_ALBUM_TITLE = "album_title"
        const val KEY_ARTIST_NAMES = "artist_names"
        const val KEY_ARTWORK_URL = "artwork_url"
        const val KEY_FOLDER_NAME = "folder_name"
        const val KEY_PROGRESS = "progress"
        const val KEY_BYTES_DOWNLOADED = "bytes_downloaded"
        const val KEY_BYTES_TOTAL = "bytes_total"
        const val KEY_LOCAL_PATH = "local_path"

        private const val CHANNEL_ID = "music_downloads"
        private const val WORK_NOTIFICATION_ID = 1002
    }
}
