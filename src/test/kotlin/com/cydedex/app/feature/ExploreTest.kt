/*
 * Robolectric tests of the explore tab and the public playlists screen, driven through
 * MainActivity with Compose. Before launch, each test can reshape the stub server's answers with
 * override or refuse. It then checks the requests the app sent through requests(path) and
 * param(name). openTab waits for the bottom bar before clicking, and openPublicPlaylists adds a
 * public playlists tab through the config override before launching. close ends the activity after
 * each test.
 */
package com.cydedex.app.feature

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ExploreTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    /**
     * The server rule starts before the Compose rule and stops after it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private var scenario: ActivityScenario<MainActivity>? = null

    // A test's activity is closed, so it does not stay among the roots the next test waits on.
    @After fun close() { scenario?.close() }

    private fun launch() { scenario = ActivityScenario.launch(MainActivity::class.java) }

    /** Opens a tab of the bottom bar (the bar comes before the drawer's rows of the same name). */
    private fun openTab(label: String) {
        compose.waitForText("خانه")
        compose.onAllNodesWithText(label).onFirst().performClick()
    }

    @Test fun theExploreTabShowsTheFeedAndASectionOpensItsArchive() {
        launch()
        openTab("اکسپلور")
        compose.waitForText("پربازدیدها")
        compose.waitForText("Pulse")
        compose.waitForText("خواننده‌های محبوب")
        assertTrue(stub.server.requests("explore_screen").isNotEmpty())
        // The trending section carries filters, so it offers its archive under its own title.
        compose.onAllNodesWithText("مشاهده همه").onFirst().performClick()
        // Opening the archive sends a request with trend=true.
        compose.waitUntilShown { stub.server.requests("archive").any { it.param("trend") == "true" } }
        compose.waitForText("Night Tar")
        compose.onNodeWithText("پربازدیدها").assertExists()
    }

    @Test fun thePublicPlaylistsSectionOpensThePublicPlaylists() {
        launch()
        openTab("اکسپلور")
        compose.waitForText("پربازدیدها")
        // Scrolls the first scrollable container until the playlists section's title is composed.
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("پلی‌لیست‌های کاربران"))
        val title = compose.onAllNodesWithText("پلی‌لیست‌های کاربران")[0].fetchSemanticsNode().boundsInRoot.top
        // The "see all" on the playlists section's header row.
        val seeAll = compose.onAllNodesWithText("مشاهده همه")
        // Several sections have a "see all" button; the one whose top lies closest to the section
        // title's top is taken.
        val row = seeAll.fetchSemanticsNodes().withIndex().minBy { kotlin.math.abs(it.value.boundsInRoot.top - title) }.index
        // Runs the node's click action directly rather than sending a touch.
        seeAll[row].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntilShown { stub.server.requests("playlists/public").isNotEmpty() }
        compose.waitForText("Top Hits")
    }

    @Test fun aFailingExploreScreenFallsBackToTheLegacySections() {
        // With the feed endpoint refused, the app builds its sections from the separate endpoints.
        stub.server.refuse("explore_screen")
        launch()
        openTab("اکسپلور")
        // The fuller fallback's sections, from the featured songs to the artists last.
        compose.waitForText("آهنگ‌های ویژه")
        compose.waitForText("My Favorites")
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("DJ Arash"))
        // The artists are asked for 24 per page and the playlists with their items included.
        assertEquals("24", stub.server.requests("artists/archive").single().param("per_page"))
        assertEquals("true", stub.server.requests("playlists/public").single().param("include_items"))
        // The feed's own sections are not there.
        assertTrue(!compose.shown("پربازدیدها"))
    }

    @Test fun theRecentlyPlayedSectionShowsThePlaysAndOpensTheirList() {
        // The feed is reduced to one recently played section.
        stub.server.override("explore_screen", "exploreSections", listOf(
            mapOf("key" to "recent", "title" to "شنیده‌های اخیر", "section_type" to "recently_played")))
        launch()
        openTab("اکسپلور")
        // With no plays yet the section is left out.
        compose.waitUntilShown { stub.server.requests("explore_screen").isNotEmpty() }
        assertTrue(!compose.shown("شنیده‌های اخیر"))
        // A play from the search is recorded and shows up in the section.
        compose.onAllNodesWithText("جستجو").onFirst().performClick()
        compose.onNodeWithText("جستجوی مقاله، خلاصه ‌کتاب...").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("city")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForText("City Lights")
        compose.onNodeWithText("City Lights").performClick()
        val player = appGraph().providePlayerControllerProvider.get() as PlayerController
        // Waits until the player's snapshot holds the searched track, which means the play has
        // been recorded.
        compose.waitUntilShown { player.snapshot.value.title == "City Lights" }
        compose.onNodeWithContentDescription("بازگشت").performClick()
        openTab("اکسپلور")
        compose.waitForText("شنیده‌های اخیر")
        compose.onNodeWithText("مشاهده همه").performClick()
        compose.waitForText("پیش تر شنیده اید")
    }

    /** Starts the app with a tab for the public playlists (the config's tab bar names it) and opens it. */
    private fun openPublicPlaylists() {
        // Adds a third tab with the public_playlists id to the configured bar.
        stub.server.override("config", "tabbar", mapOf("style" to "floating", "items" to listOf(
            mapOf("id" to "home", "label" to "خانه"), mapOf("id" to "explore", "label" to "اکسپلور"),
            mapOf("id" to "public_playlists", "label" to "عمومی"))))
        launch()
        openTab("عمومی")
    }

    @Test fun publicPlaylistsAskForTheNextPageAtTheEndOfTheGrid() {
        // The server says a second page follows; all five playlists fit on screen, so it is asked at once.
        stub.server.override("playlists/public", "pagination", mapOf("current_page" to 1, "total_pages" to 2, "has_next" to true))
        openPublicPlaylists()
        compose.waitUntilShown { stub.server.requests("playlists/public").any { it.param("page") == "2" } }
        // The override is dropped once page 2 has been asked for.
        stub.server.clearOverrides("playlists/public")
        val next = stub.server.requests("playlists/public").first { it.param("page") == "2" }
        assertEquals("all", next.param("filter"))
        assertEquals("20", next.param("per_page"))
        // The second page adds nothing twice.
        assertEquals(1, compose.onAllNodesWithText("Chill").fetchSemanticsNodes().size)
    }

    @Test fun withoutConfiguredFiltersTheDefaultUsersFilterKeepsUsersPlaylists() {
        // This config has no filter list, so the screen shows its default filters.
        stub.server.override("config", "playlists", mapOf("creation_enabled" to true, "approval_required" to true))
        openPublicPlaylists()
        compose.waitForText("Top Hits")
        compose.onNodeWithText("پلی\u200cلیست\u200cهای کاربران").performClick()
        compose.waitUntilShown { !compose.shown("Top Hits") }
        compose.onNodeWithText("Chill").assertExists()
        // The default users filter sends filter=user.
        assertEquals("user", stub.server.requests("playlists/public").last().param("filter"))
    }

    @Test fun publicPlaylistsAreFilteredAndSearched() {
        openPublicPlaylists()
        compose.waitForText("Top Hits")
        compose.waitForText("Chill")
        // The filters are the server's: "official" keeps the official playlists only.
        compose.onNodeWithText("رسمی").performClick()
        compose.waitUntilShown { !compose.shown("Chill") }
        assertEquals("official", stub.server.requests("playlists/public").last().param("filter"))
        compose.onNodeWithText("Night Drive").assertExists()
        compose.onNodeWithText("همه").performClick()
        compose.waitForText("Chill")
        // Typing searches after a pause, within the chosen filter.
        compose.onNode(hasSetTextAction()).performTextInput("chill")
        compose.waitUntilShown { !compose.shown("Top Hits") && compose.shown("Chill") }
        val last = stub.server.requests("playlists/public").last()
        assertEquals("chill", last.param("search"))
        assertEquals("all", last.param("filter"))
    }
}
