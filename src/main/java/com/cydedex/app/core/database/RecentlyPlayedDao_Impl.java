/*
 * Room data access for the recently_played table. Writes go through upsert, which hands a
 * transaction callable to CoroutinesRoom.execute. Reads either build flows that rerun a held
 * statement whenever recently_played changes, or run one suspending query for track ids. Each
 * query method acquires a fresh RoomSQLiteQuery, binds any limit, and passes it to a
 * RecentlyPlayedDao_Impl$observeAll$1. That callable's id decides how rows are mapped and when the
 * statement is released.
 */
package com.cydedex.app.core.database;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cydedex.app.core.model.PlaybackSourceUrls;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class RecentlyPlayedDao_Impl implements RecentlyPlayedDao {
    public static final RecentlyPlayedDao_Impl$Companion Companion = new RecentlyPlayedDao_Impl$Companion();
    public final RoomDatabase __db;
    /**
     * One shared insert adapter, reused by every upsert so its statement is prepared once.
     */
    public final EntityInsertionAdapter<RecentlyPlayedEntity> __insertionAdapterOfRecentlyPlayedEntity;

    public RecentlyPlayedDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfRecentlyPlayedEntity = new EntityInsertionAdapter<RecentlyPlayedEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE on the trackId primary key makes a repeat play replace the old
                // row, so each track appears at most once, with its latest playedAt.
                return "INSERT OR REPLACE INTO `recently_played` (`trackId`,`title`,`subtitle`,`artworkUrl`,`streamUrl`,`downloadUrl`,`requiresVip`,`typeSlug`,`sourcePostId`,`playedAt`,`playback_auto`,`playback_quality320`,`playback_quality128`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, RecentlyPlayedEntity entity) {
                // Parameter positions must follow the column list above: 1 to 10 are the plain
                // fields and 11 to 13 the flattened playback URLs.
                statement.bindString(1, entity.getTrackId());
                statement.bindString(2, entity.getTitle());
                statement.bindString(3, entity.getSubtitle());
                statement.bindString(4, entity.getArtworkUrl());
                statement.bindString(5, entity.getStreamUrl());
                statement.bindString(6, entity.getDownloadUrl());
                // requiresVip is stored as 1 or 0, and the read side turns any nonzero value back
                // into true.
                statement.bindLong(7, entity.getRequiresVip() ? 1L : 0L);
                statement.bindString(8, entity.getTypeSlug());
                // A null sourcePostId must be bound as NULL explicitly, because unboxing it for
                // bindLong would throw NullPointerException.
                if (entity.getSourcePostId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getSourcePostId());
                }
                statement.bindLong(10, entity.getPlayedAt());
                PlaybackSourceUrls playbackUrls = entity.getPlaybackUrls();
                statement.bindString(11, playbackUrls.getAuto());
                statement.bindString(12, playbackUrls.getQuality320());
                statement.bindString(13, playbackUrls.getQuality128());
            }
        };
        new RecentlyPlayedDao_Impl$2(roomDatabase, 0);
    }

    @Override
    public Object upsert(RecentlyPlayedEntity entity, Continuation<? super Unit> continuation) {
        // The true flag runs the callable inside a transaction, and the caller suspends until the
        // insert finishes.
        return CoroutinesRoom.execute(this.__db, true, new RecentlyPlayedDao_Impl$upsert$2(this, 0, entity), continuation);
    }

    @Override
    public Flow<List<RecentlyPlayedEntity>> observeAll() {
        // The query has no parameters and sorts newest first; for example, playedAt 2000 comes
        // before 1000.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recently_played ORDER BY playedAt DESC", 0);
        // Room watches recently_played and reruns the callable on every change to it; the read is
        // not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"recently_played"}, new RecentlyPlayedDao_Impl$observeAll$1(this, statement, 0));
    }

    @Override
    public Flow<List<RecentlyPlayedEntity>> observeRecent(int limit) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recently_played ORDER BY playedAt DESC LIMIT ?", 1);
        // The limit is bound once and kept for every rerun. A limit of 5 yields at most the five
        // newest rows, or fewer if the table is smaller, and in SQLite a negative limit returns
        // all rows.
        statement.bindLong(1, limit);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"recently_played"}, new RecentlyPlayedDao_Impl$observeAll$1(this, statement, 1));
    }

    @Override
    public Object recentTrackIds(int limit, Continuation<? super List<String>> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT trackId FROM recently_played ORDER BY playedAt DESC LIMIT ?", 1);
        statement.bindLong(1, limit);
        // The cancellation signal lets the read stop when the caller's coroutine is cancelled. Id
        // 2 releases the statement itself after this one read.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new RecentlyPlayedDao_Impl$observeAll$1(this, statement, 2), continuation);
    }

    /**
     * No type converters are needed, so the list is always empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
