/*
 * Room query callables for the recently_played table, with the id choosing one of three
 * behaviours. Ids 0 and 1 go to Room's flow builder, which calls call again each time the table
 * changes. They read full rows, map each row to a RecentlyPlayedEntity, and keep their statement
 * across calls, releasing it only in finalize. Id 2 runs once as a suspending query, reads only
 * the first column as strings, and releases its statement right after. Every branch closes its
 * cursor in finally, so an exception during mapping does not leave it open.
 */
package com.cydedex.app.core.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.cydedex.app.core.model.PlaybackSourceUrls;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecentlyPlayedDao_Impl$observeAll$1 implements Callable {
    /**
     * For ids 0 and 1, rows are mapped to full entities and the statement is released at
     * collection. Any other value reads a single string column and releases the statement inside
     * call.
     */
    public final int $r8$classId;
    /**
     * The owning DAO, whose __db is the database every query here runs against.
     */
    public final RecentlyPlayedDao_Impl this$0;
    /**
     * Compiled query whose parameters the DAO has already bound; these callables only run it and
     * release it.
     */
    public final RoomSQLiteQuery $_statement;

    /**
     * The DAO passes 0 from observeAll, 1 from observeRecent and 2 from recentTrackIds.
     */
    public RecentlyPlayedDao_Impl$observeAll$1(RecentlyPlayedDao_Impl recentlyPlayedDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int classId) {
        this.$r8$classId = classId;
        this.this$0 = recentlyPlayedDao_Impl;
        this.$_statement = roomSQLiteQuery;
    }

    // Observed queries keep their statement until this callable is collected
    @Override
    public void finalize() throws Throwable {
        switch (this.$r8$classId) {
            case 0:
                this.$_statement.release();
                return;
            case 1:
                this.$_statement.release();
                return;
            default:
                // Id 2 already released its statement in call, so only the superclass finalizer
                // runs here.
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.$r8$classId) {
            case 0:
                {
                    // No cursor copy and no cancellation signal are requested, so a flow read runs
                    // to the end once started.
                    Cursor query = DBUtil.query(this.this$0.__db, this.$_statement, false, null);
                    try {
                        // Lookup by name makes the SELECT * column order irrelevant. It throws if
                        // any of these thirteen names is missing, so a schema mismatch fails here
                        // instead of reading the wrong columns.
                        int trackIdIndex = CursorUtil.getColumnIndexOrThrow(query, "trackId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(query, "subtitle");
                        int artworkUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "artworkUrl");
                        int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "streamUrl");
                        int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "downloadUrl");
                        int requiresVipIndex = CursorUtil.getColumnIndexOrThrow(query, "requiresVip");
                        int typeSlugIndex = CursorUtil.getColumnIndexOrThrow(query, "typeSlug");
                        int sourcePostIdIndex = CursorUtil.getColumnIndexOrThrow(query, "sourcePostId");
                        int playedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "playedAt");
                        int playbackAutoIndex = CursorUtil.getColumnIndexOrThrow(query, "playback_auto");
                        int playbackQuality320Index = CursorUtil.getColumnIndexOrThrow(query, "playback_quality320");
                        int playbackQuality128Index = CursorUtil.getColumnIndexOrThrow(query, "playback_quality128");
                        // getCount only presizes the list. An empty result gives an empty list,
                        // never null.
                        ArrayList arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            String trackId = query.getString(trackIdIndex);
                            String title = query.getString(titleIndex);
                            String subtitle = query.getString(subtitleIndex);
                            String artworkUrl = query.getString(artworkUrlIndex);
                            String streamUrl = query.getString(streamUrlIndex);
                            String downloadUrl = query.getString(downloadUrlIndex);
                            // SQLite stores booleans as integers, and any nonzero value reads as
                            // true; for example, 1 gives true and 0 gives false.
                            boolean requiresVip = query.getInt(requiresVipIndex) != 0;
                            String typeSlug = query.getString(typeSlugIndex);
                            // sourcePostId is the only nullable column read here. isNull is
                            // checked first because getLong cannot represent NULL, and a missing
                            // id must come back as null.
                            Long sourcePostId = query.isNull(sourcePostIdIndex) ? null : Long.valueOf(query.getLong(sourcePostIdIndex));
                            long playedAt = query.getLong(playedAtIndex);
                            String playbackAuto = query.getString(playbackAutoIndex);
                            String playbackQuality320 = query.getString(playbackQuality320Index);
                            String playbackQuality128 = query.getString(playbackQuality128Index);
                            // The three playback_ columns are folded into one PlaybackSourceUrls,
                            // the same object the insert adapter splits back into parameters 11 to
                            // 13.
                            PlaybackSourceUrls playbackSourceUrls = new PlaybackSourceUrls(playbackAuto, playbackQuality320, playbackQuality128);
                            arrayList.add(new RecentlyPlayedEntity(trackId, title, subtitle, artworkUrl, streamUrl, downloadUrl, playbackSourceUrls, requiresVip, typeSlug, sourcePostId, playedAt));
                        }
                        // Rows keep the query's order, which for the DAO's queries is newest
                        // playedAt first.
                        return arrayList;
                    } finally {
                        // Only the cursor closes here. The statement stays alive because the flow
                        // reruns it on every change to recently_played.
                        query.close();
                    }
                }
            // Same mapping as id 0, for the LIMIT query from observeRecent. The bound limit stays
            // on the statement for every rerun.
            case 1:
                {
                    Cursor query = DBUtil.query(this.this$0.__db, this.$_statement, false, null);
                    try {
                        int trackIdIndex = CursorUtil.getColumnIndexOrThrow(query, "trackId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(query, "subtitle");
                        int artworkUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "artworkUrl");
                        int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "streamUrl");
                        int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "downloadUrl");
                        int requiresVipIndex = CursorUtil.getColumnIndexOrThrow(query, "requiresVip");
                        int typeSlugIndex = CursorUtil.getColumnIndexOrThrow(query, "typeSlug");
                        int sourcePostIdIndex = CursorUtil.getColumnIndexOrThrow(query, "sourcePostId");
                        int playedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "playedAt");
                        int playbackAutoIndex = CursorUtil.getColumnIndexOrThrow(query, "playback_auto");
                        int playbackQuality320Index = CursorUtil.getColumnIndexOrThrow(query, "playback_quality320");
                        int playbackQuality128Index = CursorUtil.getColumnIndexOrThrow(query, "playback_quality128");
                        ArrayList arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            String trackId = query.getString(trackIdIndex);
                            String title = query.getString(titleIndex);
                            String subtitle = query.getString(subtitleIndex);
                            String artworkUrl = query.getString(artworkUrlIndex);
                            String streamUrl = query.getString(streamUrlIndex);
                            String downloadUrl = query.getString(downloadUrlIndex);
                            boolean requiresVip = query.getInt(requiresVipIndex) != 0;
                            String typeSlug = query.getString(typeSlugIndex);
                            Long sourcePostId = query.isNull(sourcePostIdIndex) ? null : Long.valueOf(query.getLong(sourcePostIdIndex));
                            long playedAt = query.getLong(playedAtIndex);
                            String playbackAuto = query.getString(playbackAutoIndex);
                            String playbackQuality320 = query.getString(playbackQuality320Index);
                            String playbackQuality128 = query.getString(playbackQuality128Index);
                            PlaybackSourceUrls playbackSourceUrls = new PlaybackSourceUrls(playbackAuto, playbackQuality320, playbackQuality128);
                            arrayList.add(new RecentlyPlayedEntity(trackId, title, subtitle, artworkUrl, streamUrl, downloadUrl, playbackSourceUrls, requiresVip, typeSlug, sourcePostId, playedAt));
                        }
                        return arrayList;
                    } finally {
                        query.close();
                    }
                }
            // Id 2 serves recentTrackIds as a single one-shot read.
            default:
                {
                    RoomDatabase roomDatabase = this.this$0.__db;
                    RoomSQLiteQuery roomSQLiteQuery = this.$_statement;
                    Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                    try {
                        ArrayList list = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            // The trackId SELECT returns one column, so reading index 0 is enough.
                            list.add(query.getString(0));
                        }
                        return list;
                    } finally {
                        query.close();
                        // The statement is released after the cursor closes, so each instance with
                        // id 2 is good for one call only.
                        roomSQLiteQuery.release();
                    }
                }
        }
    }
}
