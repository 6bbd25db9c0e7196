/*
 * Runs one of the DAO's two DELETE statements inside a transaction, chosen by classId: 0 deletes
 * from downloads by remoteUrl, and any other value deletes from download_folders by the name
 * passed in remoteUrl.
 */
package com.cydedex.app.core.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class DownloadedTrackDeleteCallable(
  private val dao: DownloadedTrackDao_Impl,
  private val remoteUrl: String,
  private val classId: Int
) : Callable<Any?> {
  /**
   * The statement is acquired and bound before the transaction and released in the outer finally,
   * so it goes back to the DAO's SharedSQLiteStatement even when the delete throws. Both branches
   * return Unit to satisfy the Callable's Any? type.
   */
  public override fun call(): Any? {
    if (classId == 0) {
      val _stmt: SharedSQLiteStatement = dao.__preparedStmtOfDelete
      val _db: RoomDatabase = dao.__db
      val _stmtAcquired: SupportSQLiteStatement = _stmt.acquire()
      var _argIndex: Int = 1
      _stmtAcquired.bindString(_argIndex, remoteUrl)
      try {
        _db.beginTransaction()
        try {
          _stmtAcquired.executeUpdateDelete()
          _db.setTransactionSuccessful()
        } finally {
          _db.endTransaction()
        }
      } finally {
        _stmt.release(_stmtAcquired)
      }
    } else {
      val _stmt: SharedSQLiteStatement = dao.__preparedStmtOfDeleteFolder
      val _db_1: RoomDatabase = dao.__db
      val _stmtAcquired_1: SupportSQLiteStatement = _stmt.acquire()
      var _argIndex_1: Int = 1
      _stmtAcquired_1.bindString(_argIndex_1, remoteUrl)
      try {
        _db_1.beginTransaction()
        try {
          _stmtAcquired_1.executeUpdateDelete()
          _db_1.setTransactionSuccessful()
        } finally {
          _db_1.endTransaction()
        }
      } finally {
        _stmt.release(_stmtAcquired_1)
      }
    }
    return Unit
  }
}
