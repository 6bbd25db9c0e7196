package com.cydedex.app.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Disk-persisted API response cache.
 *
 * [tokenHash] identifies the token an entry was stored for, so that all
 * entries of one token can be deleted together.
 */
@Entity(tableName = "api_cache")
public data class ApiCacheEntity(
  @PrimaryKey public val cacheKey: String,
  public val url: String,
  public val tokenHash: String,
  public val contentType: String,
  public val body: String,
  public val storedAt: Long,
)
