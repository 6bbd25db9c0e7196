/*
 * Room row for the recently played table, keyed by track id so each track keeps a single row, with
 * its playback URLs stored as embedded columns prefixed "playback_".
 */
package com.cydedex.app.core.database

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.cydedex.app.core.model.PlaybackSourceUrls

/**
 * The index on playedAt serves queries that sort or filter rows by play time.
 */
@Entity(tableName = "recently_played", indices = [Index(value = ["playedAt"])])
data class RecentlyPlayedEntity(
    @PrimaryKey val trackId: String,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
    val streamUrl: String,
    val downloadUrl: String,
    @Embedded(prefix = "playback_") val playbackUrls: PlaybackSourceUrls,
    val requiresVip: Boolean,
    val typeSlug: String,
    val sourcePostId: Long?,
    val playedAt: Long,
)
