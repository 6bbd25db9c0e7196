/*
 * Room data access for the api_cache table. upsert writes a whole row and overwrites any row with
 * the same key, get reads one row by cacheKey, and the delete queries prune rows by storedAt age,
 * by total count, by tokenHash or all at once.
 */
package com.cydedex.app.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ApiCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entry: ApiCacheEntity)

    /**
     * Not a suspend function, so Room runs this query on the calling thread, which waits until the
     * row is read; null means no row has this key.
     */
    @Query("SELECT * FROM api_cache WHERE cacheKey = :key LIMIT 1")
    fun get(key: String): ApiCacheEntity?

    @Query("DELETE FROM api_cache WHERE storedAt < :olderThanMillis")
    suspend fun deleteOlderThan(olderThanMillis: Long)

    /**
     * Keeps the maxEntries rows with the newest storedAt and deletes the rest. With 0 the subquery
     * is empty and every row goes, and SQLite reads a negative limit as no limit, so nothing is
     * deleted.
     */
    @Query("DELETE FROM api_cache WHERE cacheKey NOT IN (SELECT cacheKey FROM api_cache ORDER BY storedAt DESC LIMIT :maxEntries)")
    suspend fun trimTo(maxEntries: Int)

    @Query("DELETE FROM api_cache WHERE tokenHash = :hash")
    suspend fun deleteForToken(hash: String)

    @Query("DELETE FROM api_cache")
    suspend fun clear()
}
