/*
 * Calls DefaultMusicRepository's paging loaders directly, with no UI, against the stub server's
 * fixed data. It checks that items, nextPage and hasNextPage follow the pages the server reports
 * for the archive, the artists archive and the public playlists.
 */
package com.cydedex.app.feature

import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.data.DefaultMusicRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The browse lists page as the server's answers say: the archive, the artists archive and the public playlists. */
@RunWith(RobolectricTestRunner::class)
class BrowsePagingTest {
    /**
     * Only the stub rule is needed, since no activity is launched.
     */
    @get:Rule val stub = StubServerRule()

    // Repositories run off the main thread (the API cache is a Room table), so the test does too.
    private fun <T> io(block: suspend DefaultMusicRepository.() -> T): T = runBlocking(Dispatchers.IO) {
        (appGraph().defaultMusicRepositoryProvider.get() as DefaultMusicRepository).block()
    }

    @Test fun eachListFollowsTheServersPages() {
        // 7 singles by 3: pages of 3, 3 and 1.
        val first = io { loadArchivePage(mapOf("type" to "single"), page = 1, perPage = 3) }
        assertEquals(3, first.items.size)
        // nextPage is the page after the current one while more remain, so page 1 gives 2.
        assertEquals(2, first.nextPage)
        val last = io { loadArchivePage(mapOf("type" to "single"), page = 3, perPage = 3) }
        assertEquals(listOf("Summer Rain"), last.items.map { it.title })
        // Page 3 holds only the seventh item (7 = 3 + 3 + 1), and no page follows it.
        assertEquals(null, last.nextPage)
        assertFalse(last.hasNextPage)
        // The filter map reaches the server as query parameters.
        assertEquals("single", stub.server.requests("archive").last().param("type"))

        // 6 artists by 4, with a search that keeps two.
        val artists = io { loadArtistsArchivePage("", page = 2, perPage = 4) }
        // Page 2 of 6 artists by 4 holds the remaining 2, and nothing follows.
        assertEquals(2, artists.items.size)
        assertFalse(artists.hasNextPage)
        val found = io { loadArtistsArchivePage("sara", page = 1, perPage = 4) }
        assertEquals(setOf("Sara Nouri", "Radio Sara"), found.items.map { it.name }.toSet())
        // Both matches fit on one page, so there is no next page.
        assertEquals(null, found.nextPage)

        // 5 public playlists by 2; the official filter keeps two, on one page.
        val playlists = io { loadPublicPlaylistsPage(page = 1, perPage = 2, filter = "all", search = "") }
        assertTrue(playlists.hasNextPage)
        assertEquals(2, playlists.nextPage)
        // The filter options come from the server's answer, in this order.
        assertEquals(listOf("all", "official", "users"), playlists.availableFilters.map { it.key })
        val official = io { loadPublicPlaylistsPage(page = 1, perPage = 2, filter = "official", search = "") }
        assertEquals(setOf("Top Hits", "Night Drive"), official.items.map { it.title }.toSet())
        assertFalse(official.hasNextPage)
        // The answer echoes the filter that was applied.
        assertEquals("official", official.filter)
    }
}
