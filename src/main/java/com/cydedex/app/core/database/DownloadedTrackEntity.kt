/*
 * Maps one row of the downloads table, keyed by remoteUrl, so each remote file has at most one
 * download record.
 */
package com.cydedex.app.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * sourcePostId and workId are the only nullable fields, matching the two columns created without
 * NOT NULL. Every other field must be non-null when stored.
 */
@Entity(tableName = "downloads")
public data class DownloadedTrackEntity(
  @PrimaryKey public val remoteUrl: String,
  public val trackId: String,
  public val title: String,
  public val albumTitle: String,
  public val artistNames: String,
  public val artworkUrl: String,
  public val localPath: String,
  public val folderName: String,
  public val sourcePostId: Long?,
  public val sourceUrl: String,
  public val status: String,
  public val progress: Float,
  public val bytesDownloaded: Long,
  public val bytesTotal: Long,
  public val speedBytesPerSec: Long,
  public val workId: String?,
  public val createdAt: Long,
  public val updatedAt: Long,
)
