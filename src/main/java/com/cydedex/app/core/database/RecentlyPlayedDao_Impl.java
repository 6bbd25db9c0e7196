package com.cydedex.app.core.database;

import androidx.room.RoomDatabase;
import androidx.work.impl.model.WorkTagDao_Impl$1;

/**
 * Every query and insert in this class runs against the database held here.
 */
public final class RecentlyPlayedDao_Impl {
    public static final RecentlyPlayedDao_Impl$Companion Companion = new RecentlyPlayedDao_Impl$Companion();
    public final RoomDatabase __db;
    public final WorkTagDao_Impl$1 __insertionAdapterOfRecentlyPlayedEntity;

    /**
     * The insertion adapter is built once and reused by every upsert.
     */
    public RecentlyPlayedDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfRecentlyPlayedEntity = new WorkTagDao_Impl$1(roomDatabase, 10);
        new RecentlyPlayedDao_Impl$2(roomDatabase, 0);
    }
}
