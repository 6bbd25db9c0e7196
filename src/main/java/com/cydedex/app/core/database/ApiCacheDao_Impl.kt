/*
 * Reads and writes rows of the api_cache table through Room. The writes are suspend functions that
 * pass a Callable to CoroutinesRoom.execute; the single read, get, blocks on the calling thread.
 * The insert adapter and the four shared delete statements are built once in init against the same
 * database and reused on every call. Each statement is acquired before binding and released in a
 * finally block. Every write opens its own transaction and marks it successful only after the
 * statement has run, so an exception rolls that write back.
 */
package com.cydedex.app.core.database

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EXPECT_TYPE", "REDUNDANT_PROJECTION", "DEPRECATED_IDENTITY_EQUALS", "MISPLACED_DECLARATION", "MISPLACED_DECLARATION")
public class ApiCacheDao_Impl(
  __db: RoomDatabase,
) : ApiCacheDao {
  @JvmField
  internal val __db: RoomDatabase

  /**
   * Writes with INSERT OR REPLACE, so an upsert whose cacheKey already exists replaces the whole
   * earlier row instead of failing on the primary key.
   */
  private val __insertionAdapterOfApiCacheEntity: EntityInsertionAdapter<ApiCacheEntity>

  private val __preparedStmtOfDeleteOlderThan: SharedSQLiteStatement

  private val __preparedStmtOfTrimTo: SharedSQLiteStatement

  @JvmField
  internal val __preparedStmtOfDeleteForToken: SharedSQLiteStatement

  private val __preparedStmtOfClear: SharedSQLiteStatement
  /**
   * Each SharedSQLiteStatement compiles its SQL on first use and hands out one reusable statement,
   * so every acquire must be paired with a release for the next call to reuse it.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfApiCacheEntity = object : EntityInsertionAdapter<ApiCacheEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `api_cache` (`cacheKey`,`url`,`tokenHash`,`contentType`,`body`,`storedAt`) VALUES (?,?,?,?,?,?)"

      // Parameter positions 1 to 6 follow the column order in createQuery, and all six are bound
      // as non-null, matching the NOT NULL columns of api_cache.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ApiCacheEntity) {
        statement.bindString(1, entity.cacheKey)
        statement.bindString(2, entity.url)
        statement.bindString(3, entity.tokenHash)
        statement.bindString(4, entity.contentType)
        statement.bindString(5, entity.body)
        statement.bindLong(6, entity.storedAt)
      }
    }
    this.__preparedStmtOfDeleteOlderThan = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM api_cache WHERE storedAt < ?"
        return _query
      }
    }
    this.__preparedStmtOfTrimTo = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Keeps only the rows with the largest storedAt. With 10 rows and a bound of 3, the
        // subquery selects the newest 3 keys and the other 7 rows are deleted. Rows with equal
        // storedAt at the cutoff are kept or dropped in whatever order SQLite returns them.
        val _query: String = "DELETE FROM api_cache WHERE cacheKey NOT IN (SELECT cacheKey FROM api_cache ORDER BY storedAt DESC LIMIT ?)"
        return _query
      }
    }
    this.__preparedStmtOfDeleteForToken = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM api_cache WHERE tokenHash = ?"
        return _query
      }
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM api_cache"
        return _query
      }
    }
  }

  /**
   * The true flag makes CoroutinesRoom.execute run the Callable on Room's transaction dispatcher,
   * and the explicit transaction inside wraps the single insert.
   */
  public override suspend fun upsert(entry: ApiCacheEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfApiCacheEntity.insert(entry)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs a blocking query on the caller's thread and returns null when no row has this key.
   * Because cacheKey is the primary key, LIMIT 1 never drops a second match.
   */
  public override fun get(key: String): ApiCacheEntity? {
    val _sql: String = "SELECT * FROM api_cache WHERE cacheKey = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, key)
    // Throws if the current thread is inside a suspending Room transaction, which this
    // non-suspending read must not join.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column indexes are looked up by name, so the order of columns in SELECT * does not matter.
      // A missing column throws instead of reading the wrong field.
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_cursor, "cacheKey")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
      val _columnIndexOfTokenHash: Int = getColumnIndexOrThrow(_cursor, "tokenHash")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
      val _columnIndexOfBody: Int = getColumnIndexOrThrow(_cursor, "body")
      val _columnIndexOfStoredAt: Int = getColumnIndexOrThrow(_cursor, "storedAt")
      val _result: ApiCacheEntity?
      if (_cursor.moveToFirst()) {
        val _tmpCacheKey: String
        _tmpCacheKey = _cursor.getString(_columnIndexOfCacheKey)
        val _tmpUrl: String
        _tmpUrl = _cursor.getString(_columnIndexOfUrl)
        val _tmpTokenHash: String
        _tmpTokenHash = _cursor.getString(_columnIndexOfTokenHash)
        val _tmpContentType: String
        _tmpContentType = _cursor.getString(_columnIndexOfContentType)
        val _tmpBody: String
        _tmpBody = _cursor.getString(_columnIndexOfBody)
        val _tmpStoredAt: Long
        _tmpStoredAt = _cursor.getLong(_columnIndexOfStoredAt)
        _result = ApiCacheEntity(_tmpCacheKey,_tmpUrl,_tmpTokenHash,_tmpContentType,_tmpBody,_tmpStoredAt)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Both the cursor and the pooled query object are released on every path, including when a
      // column lookup throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The comparison is strict: with a cutoff of 1000, a row stored at 999 is deleted and a row
   * stored at 1000 is kept.
   */
  public override suspend fun deleteOlderThan(olderThanMillis: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOlderThan.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, olderThanMillis)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOlderThan.release(_stmt)
      }
    }
  })

  /**
   * A bound of 0 makes the subquery empty and deletes every row. A negative bound means no limit
   * to SQLite, so nothing is deleted.
   */
  public override suspend fun trimTo(maxEntries: Int): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfTrimTo.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, maxEntries.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfTrimTo.release(_stmt)
      }
    }
  })

  /**
   * Removes every entry stored under the given tokenHash in one statement, whatever its url or
   * age.
   */
  public override suspend fun deleteForToken(hash: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteForToken.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, hash)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteForToken.release(_stmt)
      }
    }
  })

  /**
   * Empties api_cache but leaves the table and the other tables untouched.
   */
  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClear.release(_stmt)
      }
    }
  })

  public companion object {
    // No type converters are needed because every column maps directly to String or Long.
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
