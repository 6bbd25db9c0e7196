/*
 * Holds one download's remote and local locations, track metadata, status, progress and byte
 * counters, transfer speed, an optional work id, and creation and update times.
 */
package com.cydedex.app.core.model

data class DownloadItem(
    val remoteUrl: String,
    val trackId: String,
    val title: String,
    val albumTitle: String,
    val artistNames: String,
    val artworkUrl: String,
    val localPath: String,
    val folderName: String,
    val sourcePostId: Long?,
    val sourceUrl: String,
    val status: String,
    val progress: Float,
    val bytesDownloaded: Long,
    val bytesTotal: Long,
    val speedBytesPerSec: Long,
    val workId: String?,
    val createdAt: Long,
    val updatedAt: Long
)
