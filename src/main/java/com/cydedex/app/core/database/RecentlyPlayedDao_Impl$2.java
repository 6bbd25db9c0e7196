/*
 * Shared delete statements that Room prepares once and reuses across calls. Id 0 deletes one
 * recently played row by trackId. Any other id deletes one download folder by name. Either way the
 * key is bound as parameter 1.
 */
package com.cydedex.app.core.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecentlyPlayedDao_Impl$2 extends SharedSQLiteStatement {
    // Selects which delete statement this instance prepares
    public final int $r8$classId;

    public RecentlyPlayedDao_Impl$2(RoomDatabase roomDatabase, int classId) {
        super(roomDatabase);
        this.$r8$classId = classId;
    }

    @Override
    public final String createQuery() {
        switch (this.$r8$classId) {
            case 0:
                return "DELETE FROM recently_played WHERE trackId = ?";
            default:
                return "DELETE FROM download_folders WHERE name = ?";
        }
    }
}
