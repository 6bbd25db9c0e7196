/*
 * Keeps a local table of downloaded tracks and download folders and drives the work jobs that
 * fetch the audio. enqueue and resume write a row with status "queued" and the new work id, then
 * start unique work named after the remote URL. pause and remove cancel the job by that stored id.
 * Folder operations move files on disk or in MediaStore and then update the row. Every folder name
 * passes through ensureFolderExists, which normalizes it and creates its directory and row. The
 * flows rebuild their lists from the DAO streams whenever either table changes.
 */
package com.cydedex.app.core.downloader

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.getSystemService
import androidx.core.net.toUri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.cydedex.app.core.database.DownloadFolderEntity
import com.cydedex.app.core.database.DownloadedTrackDao
import com.cydedex.app.core.database.DownloadedTrackEntity
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadFolder
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.notice.NoticeAction
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max

class DefaultDownloadRepository(
    private val context: Context,
    private val dao: DownloadedTrackDao,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
) {
    private val workManager = WorkManager.getInstance(context)
    /**
     * May be null, because the ktx getSystemService returns null when the service is absent;
     * resolveDownloadSourceUrl then uses the Wi-Fi quality.
     */
    private val connectivityManager = context.getSystemService<ConnectivityManager>()

    fun observeDownloads(): Flow<List<DownloadItem>> = dao.observeAll().map { rows -> rows.map { it.toModel() } }

    /**
     * Maps remote URL to local path, only for completed rows whose path is not blank, so queued,
     * paused or missing tracks never appear.
     */
    val completedDownloads: Flow<Map<String, String>> = observeDownloads().map { items ->
        items.filter { it.status == "completed" && !it.localPath.isBlank() }.associate { it.remoteUrl to it.localPath }
    }

    /**
     * Counts come from every download row, whatever its status, so a folder's trackCount includes
     * queued and missing tracks.
     */
    fun observeDownloadFolders(): Flow<List<DownloadFolder>> =
        combine(dao.observeFolders(), dao.observeAll()) { folderRows, downloads ->
            val folderCounts = downloads.groupBy { it.folderName }.mapValues { it.value.size }
            // "mymusic" is always listed, even without a folder row, and its updatedAt is just its
            // newest track's time (0 when it is empty).
            val ownerLatest = downloads
                .filter { it.folderName == "mymusic" }
                .maxOfOrNull { it.updatedAt }
                ?: 0L
            buildList {
                add(
                    DownloadFolder(
                        name = "mymusic",
                        createdAt = 0L,
                        updatedAt = ownerLatest,
                        trackCount = folderCounts["mymusic"] ?: 0,
                    ),
                )
                // Other folders take the later of their own and their newest track's time. For
                // example, a folder updated at 100 with a track updated at 250 sorts as 250,
                // newest first, with ties broken by name.
                addAll(
                    folderRows
                        .filterNot { it.name == "mymusic" }
                        .map { folder ->
                            val latestItemUpdate = downloads
                                .filter { it.folderName == folder.name }
                                .maxOfOrNull { it.updatedAt }
                                ?: 0L
                            DownloadFolder(
                                name = folder.name,
                                createdAt = folder.createdAt,
                                updatedAt = max(folder.updatedAt, latestItemUpdate),
                                trackCount = folderCounts[folder.name] ?: 0,
                            )
                        },
                )
            }
                .sortedWith(compareByDescending<DownloadFolder> { it.updatedAt }.thenBy { it.name })
        }

    suspend fun enqueue(
        track: CollectionTrack,
        sourcePostLabel: String,
        folderName: String,
    ) {
        // When both the download URL and the stream URL are blank, nothing is stored or queued.
        // The chosen URL is the row's key, while the quality-specific URL only feeds the worker.
        val sourceUrl = track.downloadUrl.ifBlank { track.streamUrl }.ifBlank { return }
        val qualitySourceUrl = resolveDownloadSourceUrl(track, sourceUrl)
        val normalizedFolder = ensureFolderExists(folderName)
        // Read before the upsert so a re-enqueue keeps the old createdAt and any local path, while
        // progress and byte counters start again from zero.
        val existing = dao.getByRemoteUrl(sourceUrl)
        // The request id exists once the request is built, so it can be saved as workId before the
        // work is enqueued.
        val request = buildWorkRequest(
            remoteUrl = sourceUrl,
            sourceUrl = qualitySourceUrl,
            trackId = track.id,
            title = track.title,
            albumTitle = sourcePostLabel,
            artistNames = track.artistNames,
            artworkUrl = track.artworkUrl,
            folderName = normalizedFolder,
            sourcePostId = track.sourcePostId ?: 0L,
        )
        val now = System.currentTimeMillis()
        val entity = DownloadedTrackEntity(
            remoteUrl = sourceUrl,
            trackId = track.id,
            title = track.title,
            artistNames = track.artistNames,
            albumTitle = sourcePostLabel,
            artworkUrl = track.artworkUrl,
            localPath = existing?.localPath.orEmpty(),
            folderName = normalizedFolder,
            sourcePostId = track.sourcePostId,
            sourceUrl = qualitySourceUrl,
            status = "queued",
            progress = 0f,
            bytesDownloaded = 0L,
            bytesTotal = 0L,
            speedBytesPerSec = 0L,
            workId = request.id.toString(),
            createdAt = existing?.createdAt ?: now,
            updatedAt = now,
        )
        // The row is written before the work is enqueued, so it shows "queued" and the new workId
        // before the job can run.
        dao.upsert(entity)

        // The name uses the same remote URL that resume and remove work with, so REPLACE cancels
        // any earlier job for this track before the new one runs.
        workManager
            .beginUniqueWork(
                "download_${sourceUrl.hashCode()}",
                ExistingWorkPolicy.REPLACE,
                request,
            )
            .enqueue()
    }

    suspend fun pause(remoteUrl: String) {
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        // Cancelling by the stored id stops the job, and progress fields are left as they were;
        // the row only changes status.
        existing.workId?.let { workManager.cancelWorkById(UUID.fromString(it)) }
        dao.upsert(
            existing.copy(
                status = "paused",
                updatedAt = System.currentTimeMillis(),
            ),
        )
    }

    suspend fun resume(remoteUrl: String) {
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        val normalizedFolder = ensureFolderExists(existing.folderName)
        // Reuses the source URL stored at enqueue instead of resolving quality again. Older rows
        // without one fall back to the remote URL.
        val resumeUrl = existing.sourceUrl.ifBlank { remoteUrl }
        val request = buildWorkRequest(
            remoteUrl = remoteUrl,
            sourceUrl = resumeUrl,
            trackId = existing.trackId,
            title = existing.title,
            albumTitle = existing.albumTitle,
            artistNames = existing.artistNames,
            artworkUrl = existing.artworkUrl,
            folderName = normalizedFolder,
            sourcePostId = existing.sourcePostId ?: 0L,
        )
        // Unlike enqueue, progress and byte counts are kept, so the row shows its earlier progress
        // until the worker updates it.
        dao.upsert(
            existing.copy(
                folderName = normalizedFolder,
                sourceUrl = resumeUrl,
                status = "queued",
                workId = request.id.toString(),
                updatedAt = System.currentTimeMillis(),
            ),
        )
        // Same unique name as enqueue for this URL, so a resumed job replaces a queued one.
        workManager
            .beginUniqueWork(
                "download_${remoteUrl.hashCode()}",
                ExistingWorkPolicy.REPLACE,
                request,
            )
            .enqueue()
    }

    suspend fun redownload(remoteUrl: String) {
        // The row is read first only for the title in the notice; without a row, nothing is
        // resumed or posted.
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        resume(remoteUrl)
        noticeCenter.post(
            message = "دانلود دوباره «${existing.title}» آغاز شد",
            actionLabel = "دانلودها",
            action = NoticeAction.OpenDownloads,
        )
    }

    /**
     * Runs on the IO dispatcher because it touches the file system and the content resolver for
     * each row.
     */
    suspend fun reconcileDownloadedFiles() = withContext(Dispatchers.IO) {
        dao.listAll().forEach { download ->
            if (download.toModel().status != "completed") return@forEach
            val exists = when {
                download.localPath.isBlank() -> false
                // A content URI counts as present when it opens and its length is not 0, so an
                // unknown length (-1) also passes. Any exception while opening counts as absent.
                download.localPath.startsWith("content://") ->
                    runCatching {
                        context.contentResolver.openAssetFileDescriptor(download.localPath.toUri(), "r")?.use { it.length != 0L } ?: false
                    }.getOrDefault(false)
                else -> File(download.localPath).let { it.exists() && it.length() > 0L }
            }
            if (!exists) {
                // Only completed rows are checked, so a row marked missing is not checked again on
                // later runs.
                dao.markMissing(download.remoteUrl, System.currentTimeMillis())
            }
        }
    }

    suspend fun remove(remoteUrl: String) {
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        // The job is cancelled first, so a running download does not keep writing after its row is
        // gone.
        existing.workId?.let { workManager.cancelWorkById(UUID.fromString(it)) }
        if (existing.localPath.isNotBlank()) {
            // Deletion errors are swallowed, so the row is removed even when the file or URI could
            // not be deleted.
            runCatching {
                if (existing.localPath.startsWith("content://")) {
                    context.contentResolver.delete(existing.localPath.toUri(), null, null)
                } else {
                    File(existing.localPath).delete()
                }
            }
        }
        runCatching {
            // Also drops the partial file kept for this URL in its folder, which a paused or
            // failed download may have left behind.
            partialDownloadFile(
                context = context,
                folderName = existing.folderName,
                remoteUrl = remoteUrl,
            ).delete()
        }
        dao.delete(remoteUrl)
    }

    suspend fun createFolder(name: String): String? {
        // Returns null for a name that sanitizes to blank; otherwise returns the name callers
        // should use from then on.
        val normalized = sanitizeFolderName(name)
        if (normalized.isBlank()) return null
        ensureFolderExists(normalized)
        return normalized
    }

    suspend fun deleteFolder(name: String): Boolean {
        val normalized = normalizeFolderName(name)
        // The default folder cannot be deleted, because it is the fallback target for other
        // folders' tracks.
        if (normalized == "mymusic") return false

        // Tracks of the deleted folder fall back to the default folder.
        val downloads = dao.listByFolder(normalized)
        if (downloads.isNotEmpty()) {
            val defaultFolder = ensureFolderExists("mymusic")
            var allMoved = true
            // Every track is tried even after one fails. Tracks that were already moved stay in
            // "mymusic", since moves are not rolled back.
            downloads.forEach { download ->
                if (!moveToFolder(download.remoteUrl, defaultFolder)) allMoved = false
            }
            // A track that could not be moved keeps the folder and its files in place.
            if (!allMoved) return false
        }
        runCatching {
            // Bottom-up order deletes files before their directories, ending with the folder
            // itself; errors are ignored and the row is still removed.
            folderDirectory(normalized).walkBottomUp().forEach { it.delete() }
        }
        dao.deleteFolder(normalized)
        return true
    }

    suspend fun moveToFolder(remoteUrl: String, folderName: String): Boolean {
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return false
        val sourcePath = existing.localPath
        val isMissingRecord = existing.toModel().status == "missing"
        // A missing record has its path cleared, so its row points at the new folder with no file.
        if (isMissingRecord) {
            // A missing record has no file left, so only its folder changes.
            val targetFolder = ensureFolderExists(folderName)
            dao.updateLocation(
                remoteUrl = remoteUrl,
                folderName = targetFolder,
                localPath = "",
                now = System.currentTimeMillis(),
            )
            return true
        }
        // A record that is not missing but has no path cannot be moved.
        if (sourcePath.isBlank()) return false
        val targetFolder = ensureFolderExists(folderName)

        if (!sourcePath.startsWith("content://")) {
            val sourceFile = File(sourcePath)
            if (!sourceFile.exists()) return false
            val targetDirectory = folderDirectory(targetFolder)
            val originalName = sourceFile.name
            val baseName = sanitizeFileSegment(originalName.substringBeforeLast('.', originalName))
                .ifBlank { "track" }
            val extension = sanitizeFileSegment(originalName.substringAfterLast('.', ""))
            // Tries the plain name first, then suffixes 1, 2 and so on until a name is free, so no
            // existing file in the target is overwritten.
            var targetFile = File(targetDirectory, buildFileName(baseName, extension, null))
            var suffix = 1
            while (targetFile.exists()) {
                targetFile = File(targetDirectory, buildFileName(baseName, extension, suffix))
                suffix += 1
            }
            sourceFile.copyTo(targetFile, overwrite = false)
            // When the source cannot be deleted, the copy is removed again and the move fails, so
            // the track never ends up in two places.
            if (!sourceFile.delete()) {
                targetFile.delete()
                return false
            }
            dao.updateLocation(
                remoteUrl = remoteUrl,
                folderName = targetFolder,
                localPath = targetFile.absolutePath,
                now = System.currentTimeMillis(),
            )
            return true
        }

        var movedWithMediaStore = false
        // Content URIs can only be moved on Android 10 and later, by changing RELATIVE_PATH; on
        // older versions the move returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = sourcePath.toUri()
            val values = ContentValues().apply {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_DOWNLOADS}/Cydedex/${normalizeFolderName(targetFolder)}",
                )
            }
            movedWithMediaStore = runCatching {
                // Success means at least one row was updated. The URI itself stays the same, so
                // the stored local path is kept.
                context.contentResolver.update(uri, values, null, null) > 0
            }.getOrDefault(false)
        }
        if (!movedWithMediaStore) return false
        dao.updateLocation(
            remoteUrl = remoteUrl,
            folderName = targetFolder,
            localPath = existing.localPath,
            now = System.currentTimeMillis(),
        )
        return true
    }

    /**
     * Upserting keeps the first createdAt and moves updatedAt to now, so each use of a folder
     * lifts it in observeDownloadFolders.
     */
    private suspend fun ensureFolderExists(name: String): String {
        val normalized = normalizeFolderName(name)
        val timestamp = System.currentTimeMillis()
        folderDirectory(normalized).mkdirs()
        val existing = dao.getFolder(normalized)
        dao.upsertFolder(
            DownloadFolderEntity(
                name = normalized,
                createdAt = existing?.createdAt ?: timestamp,
                updatedAt = timestamp,
            ),
        )
        return normalized
    }

    private fun folderDirectory(name: String): File {
        // Falls back from app-specific external Music storage, to the external files root, to
        // internal storage.
        val baseDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            ?: context.getExternalFilesDir(null)
            ?: context.filesDir
        // Calling this also creates the directory, so even a lookup such as deleteFolder's leaves
        // the path in place until it is walked.
        return File(File(baseDirectory, "Cydedex/downloads"), normalizeFolderName(name)).apply {
            mkdirs()
        }
    }

    private suspend fun resolveDownloadSourceUrl(track: CollectionTrack, fallbackUrl: String): String {
        val settings = preferences.settings.first()
        val active = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Only a network with a cellular transport and no Wi-Fi transport uses mobile quality. A
        // network with both, no active network, or no connectivity service uses Wi-Fi quality.
        val quality = if (active?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
            active.hasTransport(NetworkCapabilities.TRANSPORT_WIFI).not()
        ) {
            settings.mobileDownloadQuality
        } else {
            settings.wifiDownloadQuality
        }
        // A quality with no matching URL falls back to the plain download or stream URL.
        return track.playbackUrls.resolve(quality).ifBlank { fallbackUrl }
    }

    companion object {
        /**
         * Built in the companion object so callers outside this repository can build the same
         * request.
         */
        fun buildWorkRequest(
            remoteUrl: String,
            sourceUrl: String,
            trackId: String,
            title: String,
            albumTitle: String,
            artistNames: String,
            artworkUrl: String,
            folderName: String,
            sourcePostId: Long,
        ): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<AudioDownloadWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10L,
                    TimeUnit.SECONDS,
                )
                .setInputData(
                    Data.Builder()
                        .putString("remote_url", remoteUrl)
                        .putString("source_url", sourceUrl)
                        .putString("track_id", trackId)
                        .putString("title", title)
                        .putString("album_title", albumTitle)
                        .putString("artist_names", artistNames)
                        .putString("artwork_url", artworkUrl)
                        .putString("folder_name", folderName)
                        .putLong("source_post_id", sourcePostId)
                        .build(),
                )
                .build()
    }
}
