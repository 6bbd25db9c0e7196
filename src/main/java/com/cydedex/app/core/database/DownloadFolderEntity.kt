/*
 * Maps one row of download_folders, keyed by the folder's unique name, with creation and update
 * times.
 */
package com.cydedex.app.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "download_folders")
public data class DownloadFolderEntity(
  @PrimaryKey public val name: String,
  public val createdAt: Long,
  public val updatedAt: Long,
)
