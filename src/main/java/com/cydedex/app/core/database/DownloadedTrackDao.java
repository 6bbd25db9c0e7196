package com.cydedex.app.core.database;

/**
 * Declares no methods. The DAO getter on AppDatabase returns this type.
 */
public interface DownloadedTrackDao {
}
