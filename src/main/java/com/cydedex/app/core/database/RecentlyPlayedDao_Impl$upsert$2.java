/*
 * Write callables in which the id picks the DAO and the operation. Id 0 inserts a
 * RecentlyPlayedEntity, 1 runs the API cache DAO's delete-for-token statement with a string key, 2
 * inserts a DownloadedTrackEntity, and any other id inserts a DownloadFolderEntity. Each write
 * sits between beginTransaction, setTransactionSuccessful and endTransaction. If the write throws,
 * the success mark is skipped and the change rolls back.
 */
package com.cydedex.app.core.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RecentlyPlayedDao_Impl$upsert$2 implements Callable {
    /**
     * Typed as Object because it holds an entity for ids 0, 2 and 3 and a String for id 1. The
     * cast in call must match the id, or it throws ClassCastException.
     */
    public final Object $entity;
    public final int $r8$classId;
    /**
     * The owning DAO, cast per id to RecentlyPlayedDao_Impl, ApiCacheDao_Impl or
     * DownloadedTrackDao_Impl.
     */
    public final Object this$0;

    public RecentlyPlayedDao_Impl$upsert$2(Object dao, int classId, Object entity) {
        this.$r8$classId = classId;
        this.this$0 = dao;
        this.$entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.$r8$classId) {
            case 0:
                RecentlyPlayedDao_Impl recentlyPlayedDao_Impl = (RecentlyPlayedDao_Impl) this.this$0;
                RoomDatabase roomDatabase = recentlyPlayedDao_Impl.__db;
                // endTransaction in finally, without the success mark, rolls back the insert if it
                // throws.
                roomDatabase.beginTransaction();
                try {
                    // For recently played rows the adapter uses INSERT OR REPLACE, so an existing
                    // trackId row is overwritten rather than rejected.
                    recentlyPlayedDao_Impl.__insertionAdapterOfRecentlyPlayedEntity.insert((RecentlyPlayedEntity) this.$entity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                ApiCacheDao_Impl apiCacheDao_Impl = (ApiCacheDao_Impl) this.this$0;
                SharedSQLiteStatement sharedSQLiteStatement = apiCacheDao_Impl.__preparedStmtOfDeleteForToken;
                RoomDatabase roomDatabase2 = apiCacheDao_Impl.__db;
                // The shared statement is acquired and bound before the transaction opens. It is
                // released in the outer finally, so it goes back even when the transaction fails.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.bindString(1, (String) this.$entity);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        // The count of deleted rows is discarded, so zero matches still counts as
                        // success.
                        acquire.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquire);
                }
                return Unit.INSTANCE;
            case 2:
                DownloadedTrackDao_Impl downloadedTrackDao_Impl = (DownloadedTrackDao_Impl) this.this$0;
                RoomDatabase roomDatabase3 = downloadedTrackDao_Impl.__db;
                roomDatabase3.beginTransaction();
                try {
                    downloadedTrackDao_Impl.__insertionAdapterOfDownloadedTrackEntity.insert((DownloadedTrackEntity) this.$entity);
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
            // Any id other than 0, 1 and 2 lands here and inserts a folder.
            default:
                DownloadedTrackDao_Impl downloadedTrackDao_Impl2 = (DownloadedTrackDao_Impl) this.this$0;
                RoomDatabase roomDatabase4 = downloadedTrackDao_Impl2.__db;
                roomDatabase4.beginTransaction();
                try {
                    downloadedTrackDao_Impl2.__insertionAdapterOfDownloadFolderEntity.insert((DownloadFolderEntity) this.$entity);
                    roomDatabase4.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase4.endTransaction();
                }
        }
    }
}
