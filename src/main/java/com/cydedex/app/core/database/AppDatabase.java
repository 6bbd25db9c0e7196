package com.cydedex.app.core.database;

import androidx.room.RoomDatabase;

/**
 * Room database whose abstract accessors hand out the DAOs for the API cache, downloaded tracks
 * and recently played tracks.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract ApiCacheDao_Impl apiCacheDao();

    public abstract DownloadedTrackDao downloadedTrackDao();

    public abstract RecentlyPlayedDao_Impl recentlyPlayedDao();
}
