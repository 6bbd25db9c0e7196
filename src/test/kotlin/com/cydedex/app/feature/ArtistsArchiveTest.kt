/*
 * Runs the app in Robolectric against the stub server to check the artists archive screen. Each
 * test launches MainActivity and scrolls the home feed to the artists section. It then taps the
 * link on that section title's row and compares the rendered nodes with the requests the stub
 * server recorded. One test lists, searches and opens an artist. The other overrides the archive
 * endpoint so that page two repeats page one, and checks that both copies are shown.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The qualifiers fix a 411 by 891 dp screen, so the row-alignment match in openArchive sees the
 * same bounds on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ArtistsArchiveTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    /**
     * RuleChain makes the stub the outer rule: it starts before and stops after the compose rule,
     * so the server is already answering when the activity launches.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    /**
     * Null until openArchive launches the activity; close() ends it after each test so that no
     * activity carries over into the next.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }

    /** Starts the app and opens the archive from the home feed's artists section. */
    private fun openArchive() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("پیام امروز")
        // The first node that scrolls by index is the home feed. It is scrolled until the section
        // title is in the tree, because a lazy list composes only items near the viewport.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("هنرمندان"))
        // The title's bounds are read so the right link can be picked by row, since several
        // sections use the same link text.
        val title = compose.onNodeWithText("هنرمندان").fetchSemanticsNode().boundsInRoot
        // A link counts as beside the title when the vertical centres differ by under 30 px. For
        // example, a title centred at y=1200 accepts links centred between 1170 and 1230, and
        // onFirst takes the first match.
        compose.onAllNodesWithText("نمایش بیشتر")
            .filter(SemanticsMatcher("beside the title") { kotlin.math.abs(it.boundsInRoot.center.y - title.center.y) < 30f })
            .onFirst().performClick()
        // A known artist name marks the archive as loaded.
        compose.waitForText("Lena Jazz Trio")
    }

    @Test fun theArtistsArchiveListsSearchesAndOpensAnArtist() {
        openArchive()
        // Exactly one node carries this name, so the artist appears once on the first page.
        assertEquals(1, compose.onAllNodesWithText("DJ Arash").fetchSemanticsNodes().size)
        val first = stub.server.requests("artists/archive")
        // Opening the archive made a single request, for page 1.
        assertEquals(listOf("1"), first.map { it.param("page") })

        compose.onNodeWithContentDescription("جستجوی هنرمند").performClick()
        compose.waitForText("جستجوی هنرمند")
        compose.onNode(hasSetTextAction()).performTextInput("sara")
        // The sheet's button (the tab bar has a "search" tab too).
        compose.onAllNodesWithText("جستجو").onLast().performClick()
        // The search replaces the list rather than appending to it: an artist outside the result
        // must disappear while a matching one appears.
        compose.waitUntilShown { !compose.shown("DJ Arash") && compose.shown("Radio Sara") }
        compose.onNodeWithText("Sara Nouri").assertExists()
        // The last archive request carries the typed text as its search parameter.
        assertEquals("sara", stub.server.requests("artists/archive").last().param("search"))

        compose.onNodeWithText("Sara Nouri").performClick()
        // Tapping a result loads that artist's page; the test waits for the request rather than
        // for text on screen.
        compose.waitUntilShown { stub.server.requests("artists/page").isNotEmpty() }
        // single() also checks that the page was requested once, for this artist's id in the
        // stub's data.
        assertEquals("11", stub.server.requests("artists/page").single().param("artist_id"))
    }

    @Test fun aNextPageThatRepeatsAnArtistIsShownWhole() {
        // The server answers every page with the first page's artists and says more follow.
        val firstPage = URL("${stub.server.baseUrl}wp-json/mobile/v1/artists/archive?page=1&per_page=24").readText()
        // From here on, every archive request, whatever page it asks for, gets page 1's artists
        // with pagination claiming that another page follows.
        stub.server.override("artists/archive", mapOf(
            "data" to Json.parseToJsonElement(firstPage).jsonObject.getValue("data"),
            "pagination" to mapOf("current_page" to 1, "total_pages" to 2, "has_next" to true, "has_more" to true),
        ))
        openArchive()
        // Passes only once a second archive request was made and the repeated artist is rendered
        // twice, so the next page is appended whole, with no de-duplication against page one.
        compose.waitUntilShown { stub.server.requests("artists/archive").size > 1 && compose.onAllNodesWithText("Lena Jazz Trio").fetchSemanticsNodes().size == 2 }
    }
}
