/*
 * Fetches recent track IDs from the DAO for a limit and returns them as a set.
 */
package com.cydedex.app.core.recentlyplayed

import com.cydedex.app.core.database.RecentlyPlayedDao_Impl

class DefaultRecentlyPlayedRepository(
    val dao: RecentlyPlayedDao_Impl,
) {
    suspend fun recentTrackIds(limit: Int): Set<String> = dao.recentTrackIds(limit).toSet()
}
