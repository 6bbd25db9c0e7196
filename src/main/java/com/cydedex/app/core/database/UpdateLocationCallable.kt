/*
 * Executes the DAO's update-location statement for one download inside a transaction. It binds
 * folderName, localPath, updatedAt and remoteUrl to placeholders 1 to 4, runs executeUpdateDelete,
 * and releases the statement in finally.
 */
package com.cydedex.app.core.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class UpdateLocationCallable(
  private val dao: DownloadedTrackDao_Impl,
  private val folderName: String,
  private val localPath: String,
  private val updatedAt: Long,
  private val remoteUrl: String
) : Callable<Unit> {
  public override fun call() {
    val _stmt: SharedSQLiteStatement = dao.__preparedStmtOfUpdateLocation
    val _db: RoomDatabase = dao.__db
    val _stmtAcquired: SupportSQLiteStatement = _stmt.acquire()
    var _argIndex: Int = 1
    _stmtAcquired.bindString(_argIndex, folderName)
    _argIndex = 2
    _stmtAcquired.bindString(_argIndex, localPath)
    _argIndex = 3
    _stmtAcquired.bindLong(_argIndex, updatedAt)
    _argIndex = 4
    // remoteUrl is bound last because it fills the WHERE placeholder after the three SET values.
    // Swapping indices would write a value into the wrong column or match no row.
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
  }
}
