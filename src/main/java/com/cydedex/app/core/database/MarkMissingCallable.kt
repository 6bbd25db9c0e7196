/*
 * Executes the DAO's mark-missing UPDATE for one remoteUrl inside a transaction, binding updatedAt
 * to placeholder 1 and remoteUrl to placeholder 2 to match the statement's SQL.
 */
package com.cydedex.app.core.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class MarkMissingCallable(
  private val dao: DownloadedTrackDao_Impl,
  private val updatedAt: Long,
  private val remoteUrl: String
) : Callable<Unit> {
  public override fun call() {
    val _stmt: SharedSQLiteStatement = dao.__preparedStmtOfMarkMissing
    val _db: RoomDatabase = dao.__db
    val _stmtAcquired: SupportSQLiteStatement = _stmt.acquire()
    var _argIndex: Int = 1
    _stmtAcquired.bindLong(_argIndex, updatedAt)
    _argIndex = 2
    _stmtAcquired.bindString(_argIndex, remoteUrl)
    // The statement is acquired before the transaction begins and released in the outer finally,
    // so it goes back to the DAO's SharedSQLiteStatement whether the update commits or throws.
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
  }
}
