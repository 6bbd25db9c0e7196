/*
 * Turns a bound RoomSQLiteQuery into DAO results, with classId choosing both the row mapping and
 * how long the query lives. Ids 0 and 1 return one folder or download row or null, ids 2 and 3
 * return download lists, ids 4 to 6 return download lists for Flows, and any other id returns a
 * folder list. Ids 0 to 3 release the query in their own finally after one run. Ids 4 and up close
 * only their cursor, so the same statement can be queried again on each invalidation. Callers cast
 * the Any? result back to the type their id produces, so pairing an id with the wrong SQL fails at
 * a column lookup or at the cast.
 */
package com.cydedex.app.core.database

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * query belongs to this callable from construction onward. Depending on classId, call() releases
 * it after one run or it waits for finalize, and neither path hands it back to the caller.
 */
internal class DownloadedTrackQueryCallable(
  private val dao: DownloadedTrackDao_Impl,
  private val query: RoomSQLiteQuery,
  private val classId: Int
) : Callable<Any?> {
  // Flow queries (4..7) keep their statement across re-runs and release it only here.
  protected fun finalize() {
    // Ids 0 to 3 are left out because call() has already released their query at the end of its
    // single run.
    when(classId) {
      4 -> query.release()
      5 -> query.release()
      6 -> query.release()
      7 -> query.release()
      else -> {}
    }
  }

  /**
   * Every branch runs query() without a cancellation signal and closes its cursor in finally. An
   * exception from getColumnIndexOrThrow or from an entity constructor therefore still frees the
   * cursor.
   */
  public override fun call(): Any? {
    when(classId) {
      0 -> {
        // getFolder's case. Its SQL carries LIMIT 1, so moveToFirst reads the only candidate row.
        val _cursor: Cursor = query(dao.__db, query, false, null)
        try {
          // getColumnIndexOrThrow throws if the result lacks a column, for example when a folder
          // id is paired with downloads SQL that has no name column.
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _cookedResult: DownloadFolderEntity?
          if (_cursor.moveToFirst()) {
            val _tmpName: String
            _tmpName = _cursor.getString(_columnIndexOfName)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            // The values go in the DownloadFolderEntity constructor's order: name, createdAt,
            // updatedAt.
            _cookedResult = DownloadFolderEntity(_tmpName,_tmpCreatedAt,_tmpUpdatedAt)
          } else {
            _cookedResult = null
          }
          return _cookedResult
        } finally {
          _cursor.close()
          // The query is released right after the cursor closes because getFolder builds a new
          // query for every call and never reuses it.
          query.release()
        }
      }
      // getByRemoteUrl's case. It has the same single-row shape as observeByRemoteUrl's inline
      // callable, but here the statement is released after one run.
      1 -> {
        val _cursor_1: Cursor = query(dao.__db, query, false, null)
        try {
          // Indexes are looked up by column name once per run instead of relying on SELECT *
          // column order, so the mapping still holds if the table's columns are reordered.
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor_1, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor_1, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor_1, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor_1, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor_1, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor_1, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor_1, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor_1, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor_1, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor_1, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor_1, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor_1, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor_1, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor_1, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor_1, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor_1, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor_1, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor_1, "updatedAt")
          val _cookedResult: DownloadedTrackEntity?
          if (_cursor_1.moveToFirst()) {
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor_1.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor_1.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor_1.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor_1.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor_1.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor_1.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor_1.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor_1.getString(_columnIndexOfFolderName)
            // Only sourcePostId and workId get an isNull check that turns SQL NULL into null. The
            // other columns are read with plain getters.
            val _tmpSourcePostId: Long?
            if (_cursor_1.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor_1.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor_1.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor_1.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            // getFloat returns the stored REAL progress; for example, 0.25 written by upsert comes
            // back as 0.25f.
            _tmpProgress = _cursor_1.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor_1.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor_1.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor_1.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor_1.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor_1.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor_1.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor_1.getLong(_columnIndexOfUpdatedAt)
            // Eighteen values are passed by position in the entity constructor's order, which is
            // also the insert's column order.
            _cookedResult = DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,
                _tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
          } else {
            _cookedResult = null
          }
          return _cookedResult
        } finally {
          _cursor_1.close()
          // After this single run the returned entity no longer needs the statement, so it goes
          // back to Room's pool.
          query.release()
        }
      }
      // Shared by listAll and listActive. Any ordering comes from the SQL, and rows are appended
      // in the order the cursor yields them.
      2 -> {
        val _cursor_2: Cursor = query(dao.__db, query, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor_2, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor_2, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor_2, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor_2, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor_2, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor_2, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor_2, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor_2, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor_2, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor_2, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor_2, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor_2, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor_2, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor_2, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor_2, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor_2, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor_2, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor_2, "updatedAt")
          // getCount sizes the list up front; for example, 12 rows give a capacity of 12. An empty
          // table yields an empty list, never null.
          val _cookedResult: MutableList<DownloadedTrackEntity> = ArrayList<DownloadedTrackEntity>(_cursor_2.getCount())
          // A new cursor starts before the first row, so moveToNext visits each row once and stops
          // when it returns false.
          while (_cursor_2.moveToNext()) {
            val _item: DownloadedTrackEntity
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor_2.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor_2.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor_2.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor_2.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor_2.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor_2.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor_2.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor_2.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor_2.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor_2.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor_2.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor_2.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor_2.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor_2.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor_2.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor_2.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor_2.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor_2.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor_2.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor_2.getLong(_columnIndexOfUpdatedAt)
            _item = DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,
                _tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
            // Each row becomes a new entity; nothing is cached between calls.
            _cookedResult.add(_item)
          }
          return _cookedResult
        } finally {
          _cursor_2.close()
          // listAll and listActive each take a new statement per call, so releasing it here
          // returns it to Room's pool.
          query.release()
        }
      }
      // listByFolder's case. The mapping is the same as id 2, and it is kept as its own id.
      3 -> {
        val _cursor_3: Cursor = query(dao.__db, query, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor_3, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor_3, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor_3, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor_3, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor_3, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor_3, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor_3, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor_3, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor_3, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor_3, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor_3, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor_3, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor_3, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor_3, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor_3, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor_3, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor_3, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor_3, "updatedAt")
          // A folder with no downloads gives a getCount of 0 and an empty list.
          val _cookedResult: MutableList<DownloadedTrackEntity> = ArrayList<DownloadedTrackEntity>(_cursor_3.getCount())
          while (_cursor_3.moveToNext()) {
            val _item: DownloadedTrackEntity
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor_3.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor_3.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor_3.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor_3.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor_3.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor_3.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor_3.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor_3.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor_3.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor_3.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor_3.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor_3.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor_3.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor_3.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor_3.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor_3.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor_3.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor_3.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor_3.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor_3.getLong(_columnIndexOfUpdatedAt)
            _item = DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,
                _tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
            _cookedResult.add(_item)
          }
          return _cookedResult
        } finally {
          _cursor_3.close()
          // listByFolder binds a new folderName into a new query each time, so the query is not
          // kept after this run.
          query.release()
        }
      }
      // observeAll's case. The Flow calls it again after each change to downloads, each time on
      // the same bound query.
      4 -> {
        // A new cursor per run reads the table as it is now, so each emission is a complete list
        // rather than a set of changes.
        val _cursor_4: Cursor = query(dao.__db, query, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor_4, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor_4, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor_4, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor_4, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor_4, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor_4, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor_4, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor_4, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor_4, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor_4, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor_4, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor_4, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor_4, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor_4, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor_4, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor_4, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor_4, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor_4, "updatedAt")
          // Rows arrive newest createdAt first because of observeAll's ORDER BY, and the list
          // keeps that order.
          val _cookedResult: MutableList<DownloadedTrackEntity> = ArrayList<DownloadedTrackEntity>(_cursor_4.getCount())
          while (_cursor_4.moveToNext()) {
            val _item: DownloadedTrackEntity
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor_4.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor_4.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor_4.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor_4.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor_4.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor_4.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor_4.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor_4.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor_4.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor_4.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor_4.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor_4.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor_4.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor_4.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor_4.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor_4.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor_4.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor_4.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor_4.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor_4.getLong(_columnIndexOfUpdatedAt)
            _item = DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,
                _tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
            _cookedResult.add(_item)
          }
          return _cookedResult
        } finally {
          // Only the cursor is closed. Releasing the query here would leave the Flow's next run
          // without its statement.
          _cursor_4.close()
        }
      }
      // Same downloads list mapping as id 4. The query stays open between runs and is freed in
      // finalize.
      5 -> {
        val _cursor_5: Cursor = query(dao.__db, query, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor_5, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor_5, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor_5, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor_5, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor_5, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor_5, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor_5, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor_5, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor_5, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor_5, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor_5, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor_5, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor_5, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor_5, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor_5, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor_5, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor_5, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor_5, "updatedAt")
          // Each run builds a new list sized to the current row count instead of reusing the
          // previous emission's list.
          val _cookedResult: MutableList<DownloadedTrackEntity> = ArrayList<DownloadedTrackEntity>(_cursor_5.getCount())
          while (_cursor_5.moveToNext()) {
            val _item: DownloadedTrackEntity
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor_5.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor_5.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor_5.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor_5.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor_5.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor_5.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor_5.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor_5.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor_5.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor_5.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor_5.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor_5.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor_5.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor_5.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor_5.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor_5.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor_5.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor_5.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor_5.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor_5.getLong(_columnIndexOfUpdatedAt)
            _item = DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,
                _tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
            _cookedResult.add(_item)
          }
          return _cookedResult
        } finally {
          // The cursor is closed after every run, while the query stays bound for the next one.
          _cursor_5.close()
        }
      }
      // Repeats the downloads list mapping. Like ids 4 and 5, it returns a new MutableList on each
      // run and leaves the query to finalize.
      6 -> {
        val _cursor_6: Cursor = query(dao.__db, query, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor_6, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor_6, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor_6, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor_6, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor_6, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor_6, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor_6, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor_6, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor_6, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor_6, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor_6, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor_6, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor_6, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor_6, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor_6, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor_6, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor_6, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor_6, "updatedAt")
          // The list's capacity tracks the row count of this run; for example, after one delete in
          // a table of 5 rows the next run sizes it to 4.
          val _cookedResult: MutableList<DownloadedTrackEntity> = ArrayList<DownloadedTrackEntity>(_cursor_6.getCount())
          while (_cursor_6.moveToNext()) {
            val _item: DownloadedTrackEntity
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor_6.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor_6.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor_6.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor_6.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor_6.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor_6.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor_6.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor_6.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor_6.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor_6.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor_6.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor_6.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor_6.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor_6.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor_6.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor_6.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor_6.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor_6.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor_6.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor_6.getLong(_columnIndexOfUpdatedAt)
            _item = DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,
                _tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
            _cookedResult.add(_item)
          }
          return _cookedResult
        } finally {
          // The cursor is closed here, and the query is released in finalize.
          _cursor_6.close()
        }
      }
      else -> {
        // observeFolders passes 7 and lands here. Any id above 6 maps folder rows.
        val _cursor_7: Cursor = query(dao.__db, query, false, null)
        try {
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor_7, "name")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor_7, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor_7, "updatedAt")
          // Folders arrive sorted by name from observeFolders' SQL, for example Jazz before Rock,
          // and are appended in that order.
          val _cookedResult: MutableList<DownloadFolderEntity> = ArrayList<DownloadFolderEntity>(_cursor_7.getCount())
          while (_cursor_7.moveToNext()) {
            val _item_1: DownloadFolderEntity
            val _tmpName: String
            _tmpName = _cursor_7.getString(_columnIndexOfName)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor_7.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor_7.getLong(_columnIndexOfUpdatedAt)
            // Each row gives a new DownloadFolderEntity from name, createdAt and updatedAt, the
            // three columns the folder insert writes.
            _item_1 = DownloadFolderEntity(_tmpName,_tmpCreatedAt,_tmpUpdatedAt)
            _cookedResult.add(_item_1)
          }
          return _cookedResult
        } finally {
          // The cursor is closed, and the query is kept so the Flow can run it again.
          _cursor_7.close()
        }
      }
    }
  }
}
