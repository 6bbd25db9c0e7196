/*
 * Room queries for the recently_played table. upsert records a play, and the readers return rows
 * with the newest playedAt first: all of them, the first limit rows as a Flow, or only their
 * trackId values in one read.
 */
package com.cydedex.app.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentlyPlayedDao {
    /**
     * A row with the same primary key is replaced rather than raising a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: RecentlyPlayedEntity)

    @Query("SELECT * FROM recently_played ORDER BY playedAt DESC")
    fun observeAll(): Flow<List<RecentlyPlayedEntity>>

    @Query("SELECT * FROM recently_played ORDER BY playedAt DESC LIMIT :limit")
    fun observeRecent(limit: Int): Flow<List<RecentlyPlayedEntity>>

    @Query("SELECT trackId FROM recently_played ORDER BY playedAt DESC LIMIT :limit")
    suspend fun recentTrackIds(limit: Int): List<String>
}
