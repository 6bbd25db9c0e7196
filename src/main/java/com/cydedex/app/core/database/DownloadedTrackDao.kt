/*
 * Room queries over two tables: downloads, looked up by remoteUrl, and download_folders, looked up
 * by name. Writes are upserts plus targeted updates of status and location. The observe methods
 * return Flows that Room emits again whenever the table changes, and the list methods read a
 * single snapshot.
 */
package com.cydedex.app.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * The DAO getter on AppDatabase returns this type.
 */
@Dao
interface DownloadedTrackDao {
    /**
     * REPLACE deletes the conflicting row and inserts this one, so every column comes from the
     * given entity, not only the changed ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: DownloadedTrackEntity)

    /**
     * IGNORE leaves an existing folder with the same key untouched, so adding a folder twice keeps
     * the first row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun upsertFolder(folder: DownloadFolderEntity)

    /**
     * Changes only status and updatedAt; path, folder and byte counts stay as they were, and an
     * unknown remoteUrl changes no row.
     */
    @Query("UPDATE downloads SET status = 'MISSING', updatedAt = :now WHERE remoteUrl = :remoteUrl")
    suspend fun markMissing(remoteUrl: String, now: Long)

    /**
     * Marks a download finished and pins progress to 1.0 and speed to 0. bytesTotal keeps a
     * positive value and otherwise takes bytesDownloaded, so a row with bytesTotal 0 and
     * bytesDownloaded 4,200,000 ends with bytesTotal 4,200,000.
     */
    @Query(
        """
        UPDATE downloads
        SET status = 'DONE',
            folderName = :folderName,
            localPath = :localPath,
            progress = 1.0,
            speedBytesPerSec = 0,
            updatedAt = :now,
            bytesTotal = CASE WHEN bytesTotal > 0 THEN bytesTotal ELSE bytesDownloaded END
        WHERE remoteUrl = :remoteUrl
        """
    )
    suspend fun updateLocation(remoteUrl: String, folderName: String, localPath: String, now: Long)

    @Query("DELETE FROM downloads WHERE remoteUrl = :remoteUrl")
    suspend fun delete(remoteUrl: String)

    /**
     * Removes only the folder row; downloads that name this folder keep their folderName.
     */
    @Query("DELETE FROM download_folders WHERE name = :name")
    suspend fun deleteFolder(name: String)

    @Query("SELECT * FROM downloads ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<DownloadedTrackEntity>>

    @Query("SELECT * FROM downloads WHERE remoteUrl = :remoteUrl LIMIT 1")
    suspend fun getByRemoteUrl(remoteUrl: String): DownloadedTrackEntity?

    @Query("SELECT * FROM downloads WHERE remoteUrl = :remoteUrl LIMIT 1")
    fun observeByRemoteUrl(remoteUrl: String): Flow<DownloadedTrackEntity?>

    @Query("SELECT * FROM download_folders WHERE name = :name LIMIT 1")
    suspend fun getFolder(name: String): DownloadFolderEntity?

    @Query("SELECT * FROM download_folders ORDER BY name ASC")
    fun observeFolders(): Flow<List<DownloadFolderEntity>>

    /**
     * Has no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM downloads")
    suspend fun listAll(): List<DownloadedTrackEntity>

    @Query("SELECT * FROM downloads WHERE folderName = :folderName")
    suspend fun listByFolder(folderName: String): List<DownloadedTrackEntity>

    /**
     * DONE, MISSING and any other status are left out, and the most recently updated rows come
     * first.
     */
    @Query("SELECT * FROM downloads WHERE status IN ('RUNNING', 'QUEUED', 'PAUSED') ORDER BY updatedAt DESC")
    suspend fun listActive(): List<DownloadedTrackEntity>
}
