/*
 * Stores and reads download records in a Room database with two tables: downloads, whose rows are
 * addressed by remoteUrl, and download_folders, whose rows are addressed by name. The constructor
 * builds two insert adapters and four reusable UPDATE and DELETE statements once. Each suspend
 * write runs on Room's write path inside a transaction, either inline or through
 * MarkMissingCallable, UpdateLocationCallable or DownloadedTrackDeleteCallable, which read this
 * DAO's internal fields. Each read binds its arguments into a pooled RoomSQLiteQuery and passes it
 * to DownloadedTrackQueryCallable. A numeric classId picks the row mapping and whether the query
 * is released after one run or kept for a Flow that re-runs whenever Room reports a change to the
 * listed table.
 */
package com.cydedex.app.core.database

import android.database.Cursor
import android.os.CancellationSignal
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
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * UNCHECKED_CAST is needed because the shared callables return Any?, and each read casts that
 * result back to the type its classId produces.
 */
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public class DownloadedTrackDao_Impl(
  __db: RoomDatabase,
) : DownloadedTrackDao {
  /**
   * Database handle that the callables in this package use to open cursors, begin and end
   * transactions, and build their statements.
   */
  @JvmField
  internal val __db: RoomDatabase

  /**
   * Adapter for downloads rows. Its SQL is INSERT OR REPLACE, so a new row that conflicts with a
   * stored one on a unique key replaces it instead of failing.
   */
  @JvmField
  internal val __insertionAdapterOfDownloadedTrackEntity: EntityInsertionAdapter<DownloadedTrackEntity>

  /**
   * Adapter for folder rows. Its SQL is INSERT OR IGNORE, so a row that conflicts with a stored
   * one is skipped and the stored row keeps its original timestamps.
   */
  @JvmField
  internal val __insertionAdapterOfDownloadFolderEntity: EntityInsertionAdapter<DownloadFolderEntity>

  /**
   * Shared statement taken by MarkMissingCallable, which binds updatedAt as argument 1 and
   * remoteUrl as argument 2.
   */
  internal val __preparedStmtOfMarkMissing: SharedSQLiteStatement

  /**
   * Shared statement taken by UpdateLocationCallable. Its four arguments are folderName,
   * localPath, updatedAt and remoteUrl, in that order.
   */
  internal val __preparedStmtOfUpdateLocation: SharedSQLiteStatement

  /**
   * Shared statement taken by DownloadedTrackDeleteCallable when its classId is 0.
   */
  internal val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * Shared statement taken by DownloadedTrackDeleteCallable for any classId other than 0.
   */
  internal val __preparedStmtOfDeleteFolder: SharedSQLiteStatement
  /**
   * The fields are assigned here because each anonymous adapter or statement object needs the
   * constructor's __db argument.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfDownloadedTrackEntity = object : EntityInsertionAdapter<DownloadedTrackEntity>(__db) {
      // Eighteen placeholders in column order. bind() below must fill indices 1 to 18 in the same
      // order, so adding a column means changing both the list and bind().
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `downloads` (`remoteUrl`,`trackId`,`title`,`albumTitle`,`artistNames`,`artworkUrl`,`localPath`,`folderName`,`sourcePostId`,`sourceUrl`,`status`,`progress`,`bytesDownloaded`,`bytesTotal`,`speedBytesPerSec`,`workId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Non-null properties are bound directly. The nullable ones (artworkUrl, localPath,
      // sourcePostId, sourceUrl, workId) are checked first, so a null is stored as SQL NULL
      // through bindNull.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DownloadedTrackEntity) {
        statement.bindString(1, entity.remoteUrl)
        statement.bindString(2, entity.trackId)
        statement.bindString(3, entity.title)
        statement.bindString(4, entity.albumTitle)
        statement.bindString(5, entity.artistNames)
        // Reading the property once into a local means the null check and the bind both see the
        // same value.
        val _tmpArtworkUrl: String? = entity.artworkUrl
        if (_tmpArtworkUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpArtworkUrl)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpLocalPath)
        }
        statement.bindString(8, entity.folderName)
        val _tmpSourcePostId: Long? = entity.sourcePostId
        if (_tmpSourcePostId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpSourcePostId)
        }
        val _tmpSourceUrl: String? = entity.sourceUrl
        if (_tmpSourceUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpSourceUrl)
        }
        statement.bindString(11, entity.status)
        // progress is a Float in the entity but is bound as a double. For example, 0.5f is stored
        // as the REAL value 0.5.
        statement.bindDouble(12, entity.progress.toDouble())
        statement.bindLong(13, entity.bytesDownloaded)
        statement.bindLong(14, entity.bytesTotal)
        statement.bindLong(15, entity.speedBytesPerSec)
        val _tmpWorkId: String? = entity.workId
        if (_tmpWorkId == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpWorkId)
        }
        statement.bindLong(17, entity.createdAt)
        statement.bindLong(18, entity.updatedAt)
      }
    }
    this.__insertionAdapterOfDownloadFolderEntity = object : EntityInsertionAdapter<DownloadFolderEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `download_folders` (`name`,`createdAt`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DownloadFolderEntity) {
        statement.bindString(1, entity.name)
        statement.bindLong(2, entity.createdAt)
        statement.bindLong(3, entity.updatedAt)
      }
    }
    this.__preparedStmtOfMarkMissing = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Sets status to the literal MISSING and stamps updatedAt. If no row has that remoteUrl,
        // the statement changes nothing and raises no error.
        val _query: String = "UPDATE downloads SET status = 'MISSING', updatedAt = ? WHERE remoteUrl = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateLocation = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Marks a download finished at a new place: status DONE, progress 1.0 and speed 0.
        // bytesTotal keeps a positive stored total and otherwise takes bytesDownloaded; for
        // example, a total of 0 with 4200000 bytes downloaded becomes 4200000.
        val _query: String = "\n        UPDATE downloads\n        SET status = 'DONE',\n            folderName = ?,\n            localPath = ?,\n            progress = 1.0,\n            speedBytesPerSec = 0,\n            updatedAt = ?,\n            bytesTotal = CASE WHEN bytesTotal > 0 THEN bytesTotal ELSE bytesDownloaded END\n        WHERE remoteUrl = ?\n        "
        return _query
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes one downloads row by remoteUrl. This SQL touches only the table, not any file at
        // localPath.
        val _query: String = "DELETE FROM downloads WHERE remoteUrl = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteFolder = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Deletes the folder row only. This statement leaves downloads rows whose folderName
        // matches the deleted name as they are.
        val _query: String = "DELETE FROM download_folders WHERE name = ?"
        return _query
      }
    }
  }

  /**
   * Runs on Room's transactional path and wraps the insert in an explicit transaction. If insert
   * throws, setTransactionSuccessful is never reached, so endTransaction in finally rolls the
   * change back.
   */
  public override suspend fun upsert(entity: DownloadedTrackEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDownloadedTrackEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same transaction pattern as upsert, but with the INSERT OR IGNORE adapter, so calling it for a
   * folder name that conflicts leaves the stored folder unchanged.
   */
  public override suspend fun upsertFolder(folder: DownloadFolderEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDownloadFolderEntity.insert(folder)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * now is passed before remoteUrl to match MarkMissingCallable's constructor, which differs from
   * this method's parameter order.
   */
  public override suspend fun markMissing(remoteUrl: String, now: Long): Unit = CoroutinesRoom.execute(__db, true, MarkMissingCallable(this, now, remoteUrl))

  /**
   * remoteUrl is handed over last so UpdateLocationCallable can bind it to the fourth placeholder,
   * which belongs to the WHERE clause.
   */
  public override suspend fun updateLocation(
    remoteUrl: String,
    folderName: String,
    localPath: String,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, UpdateLocationCallable(this, folderName, localPath, now, remoteUrl))

  /**
   * classId 0 makes DownloadedTrackDeleteCallable use the downloads delete statement.
   */
  public override suspend fun delete(remoteUrl: String) {
    CoroutinesRoom.execute(__db, true, DownloadedTrackDeleteCallable(this, remoteUrl, 0))
  }

  /**
   * classId 1 selects the download_folders delete. The folder name travels in the callable's
   * remoteUrl parameter.
   */
  public override suspend fun deleteFolder(name: String) {
    CoroutinesRoom.execute(__db, true, DownloadedTrackDeleteCallable(this, name, 1))
  }

  /**
   * Flow over all downloads, newest createdAt first. classId 4 keeps the bound statement so the
   * Flow can run it again each time Room invalidates the downloads table.
   */
  public override fun observeAll(): Flow<List<DownloadedTrackEntity>> {
    val _sql: String = "SELECT * FROM downloads ORDER BY createdAt DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("downloads"), DownloadedTrackQueryCallable(this, _statement, 4)) as Flow<List<DownloadedTrackEntity>>
  }

  /**
   * One-shot lookup. classId 1 returns the first row or null and frees the pooled query after that
   * single run. The CancellationSignal lets a cancelled coroutine abort a query that is still
   * running.
   */
  public override suspend fun getByRemoteUrl(remoteUrl: String): DownloadedTrackEntity? {
    val _sql: String = "SELECT * FROM downloads WHERE remoteUrl = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, remoteUrl)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, DownloadedTrackQueryCallable(this, _statement, 1)) as DownloadedTrackEntity?
  }

  /**
   * Flow of one downloads row keyed by remoteUrl. The row mapping is written inline here instead
   * of going through DownloadedTrackQueryCallable, and the bound statement lives as long as the
   * anonymous callable.
   */
  public override fun observeByRemoteUrl(remoteUrl: String): Flow<DownloadedTrackEntity?> {
    val _sql: String = "SELECT * FROM downloads WHERE remoteUrl = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, remoteUrl)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("downloads"), object : Callable<DownloadedTrackEntity?> {
      public override fun call(): DownloadedTrackEntity? {
        // Each emission opens a new cursor on the same bound statement. The cursor is closed in
        // finally, but the statement is kept because the Flow may run it again.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _result: DownloadedTrackEntity?
          if (_cursor.moveToFirst()) {
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor.getString(_columnIndexOfFolderName)
            // sourcePostId and workId are checked with isNull because they are nullable in the
            // entity. Without the check, a NULL column would not come back as null.
            val _tmpSourcePostId: Long?
            if (_cursor.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            // progress is read as a Float, the type the entity takes, so the 1.0 stored by
            // updateLocation comes back as 1.0f.
            _tmpProgress = _cursor.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            _result = DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,
                _tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query once the callable is garbage collected. Until then, the statement
      // stays bound to this remoteUrl.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * classId 0 maps a single folder row, or null when there is none, and releases the query after
   * the run.
   */
  public override suspend fun getFolder(name: String): DownloadFolderEntity? {
    val _sql: String = "SELECT * FROM download_folders WHERE name = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, name)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, DownloadedTrackQueryCallable(this, _statement, 0)) as DownloadFolderEntity?
  }

  /**
   * Folders are listed alphabetically by name. classId 7 falls into the folder-list branch, and
   * the query is released through finalize because the Flow keeps re-running it.
   */
  public override fun observeFolders(): Flow<List<DownloadFolderEntity>> {
    val _sql: String = "SELECT * FROM download_folders ORDER BY name ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("download_folders"), DownloadedTrackQueryCallable(this, _statement, 7)) as Flow<List<DownloadFolderEntity>>
  }

  /**
   * There is no ORDER BY, so rows come back in whatever order SQLite yields. classId 2 builds a
   * list and releases the query.
   */
  public override suspend fun listAll(): List<DownloadedTrackEntity> {
    val _sql: String = "SELECT * FROM downloads"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, DownloadedTrackQueryCallable(this, _statement, 2)) as List<DownloadedTrackEntity>
  }

  /**
   * Exact string match on folderName. An unknown name yields an empty list, not null. classId 3
   * maps the rows.
   */
  public override suspend fun listByFolder(folderName: String): List<DownloadedTrackEntity> {
    val _sql: String = "SELECT * FROM downloads WHERE folderName = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, folderName)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, DownloadedTrackQueryCallable(this, _statement, 3)) as List<DownloadedTrackEntity>
  }

  /**
   * Returns RUNNING, QUEUED or PAUSED rows, most recently updated first. Rows set to MISSING or
   * DONE by the update statements above drop out. It reuses classId 2 because it needs the same
   * list mapping.
   */
  public override suspend fun listActive(): List<DownloadedTrackEntity> {
    val _sql: String = "SELECT * FROM downloads WHERE status IN ('RUNNING', 'QUEUED', 'PAUSED') ORDER BY updatedAt DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, DownloadedTrackQueryCallable(this, _statement, 2)) as List<DownloadedTrackEntity>
  }

  public companion object {
    /**
     * The list is empty because each column is bound and read with the statement's and cursor's
     * own String, Long, Float and double accessors.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
