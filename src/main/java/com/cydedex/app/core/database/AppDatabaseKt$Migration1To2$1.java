package com.cydedex.app.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema steps for the Room database, packed into one Migration class whose integer id picks the
 * SQL to run. Room passes the open database to migrate. Each branch executes its statements in
 * order and returns.
 */
public final class AppDatabaseKt$Migration1To2$1 extends Migration {
    // Selects which of the merged migrations this instance runs
    public final int $r8$classId;

    /**
     * The start and end versions go to Room's Migration so Room can pick this instance for that
     * version step. An id that matches none of 0, 1 or 2 runs the api_cache branch.
     */
    public AppDatabaseKt$Migration1To2$1(int startVersion, int endVersion, int classId) {
        super(startVersion, endVersion);
        this.$r8$classId = classId;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.$r8$classId) {
            case 0:
                // Case 0 adds three columns to downloads. The NOT NULL columns carry defaults so
                // existing rows stay valid, while sourcePostId is nullable and needs none.
                database.execSQL("ALTER TABLE downloads ADD COLUMN trackId TEXT NOT NULL DEFAULT ''");
                database.execSQL("ALTER TABLE downloads ADD COLUMN folderName TEXT NOT NULL DEFAULT 'mymusic'");
                database.execSQL("ALTER TABLE downloads ADD COLUMN sourcePostId INTEGER");
                // IF NOT EXISTS and INSERT OR IGNORE let these folder steps run again without
                // failing. The seeded 'mymusic' row matches the default folderName given to
                // existing downloads.
                database.execSQL("CREATE TABLE IF NOT EXISTS download_folders (\n    name TEXT NOT NULL PRIMARY KEY,\n    createdAt INTEGER NOT NULL,\n    updatedAt INTEGER NOT NULL\n)");
                // strftime('%s','now') yields whole seconds since the epoch, so times 1000 stores
                // milliseconds; for example, 42 seconds becomes 42000.
                database.execSQL("INSERT OR IGNORE INTO download_folders (name, createdAt, updatedAt)\nVALUES ('mymusic', strftime('%s','now') * 1000, strftime('%s','now') * 1000)");
                return;
            case 1:
                // Both columns have defaults, so old rows get an empty sourceUrl and a speed of 0.
                database.execSQL("ALTER TABLE downloads ADD COLUMN sourceUrl TEXT NOT NULL DEFAULT ''");
                database.execSQL("ALTER TABLE downloads ADD COLUMN speedBytesPerSec INTEGER NOT NULL DEFAULT 0");
                return;
            case 2:
                database.execSQL("CREATE TABLE IF NOT EXISTS recently_played (\n    trackId TEXT NOT NULL PRIMARY KEY,\n    title TEXT NOT NULL,\n    subtitle TEXT NOT NULL,\n    artworkUrl TEXT NOT NULL,\n    streamUrl TEXT NOT NULL,\n    downloadUrl TEXT NOT NULL,\n    playback_auto TEXT NOT NULL,\n    playback_quality320 TEXT NOT NULL,\n    playback_quality128 TEXT NOT NULL,\n    requiresVip INTEGER NOT NULL,\n    typeSlug TEXT NOT NULL,\n    sourcePostId INTEGER,\n    playedAt INTEGER NOT NULL\n)");
                return;
            default:
                // Every id other than 0, 1 and 2 lands here.
                database.execSQL("CREATE TABLE IF NOT EXISTS api_cache (\n    cacheKey TEXT NOT NULL PRIMARY KEY,\n    url TEXT NOT NULL,\n    tokenHash TEXT NOT NULL,\n    contentType TEXT NOT NULL,\n    body TEXT NOT NULL,\n    storedAt INTEGER NOT NULL\n)");
                return;
        }
    }
}
