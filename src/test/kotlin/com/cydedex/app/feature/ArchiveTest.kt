/*
 * UI tests launch MainActivity against the stub server and drive the archive list. They cover the
 * long-press options sheet (like, queue, playlist, download), what guests and subscribers may do,
 * and paging once the list end comes into view. They also cover dropping an item a later page
 * repeats, and the genre archive whose tabs each send their own filter. Assertions read the
 * server's request log to see what the app sent.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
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
class ArchiveTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    /**
     * The stub server is the outer rule, so it is up before the compose rule and any activity, and
     * it stops after them.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    /**
     * Each test launches the activity itself; close shuts it after every test, and does nothing
     * for a test that never launched it.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }

    /**
     * Called before the activity launches, as every caller does, so the app starts with the stored
     * session.
     */
    private fun signIn(subscriber: Boolean = false) = storeSignedInSession(subscriber = subscriber)

    /** Starts the app and opens the archive of the explore feed's trending section. */
    private fun openTrendingArchive() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.onAllNodesWithText("اکسپلور").onFirst().performClick()
        compose.waitForText("پربازدیدها")
        // Takes the first see-all link on the explore feed; the wait for City Lights confirms that
        // the archive loaded.
        compose.onAllNodesWithText("مشاهده همه").onFirst().performClick()
        compose.waitForText("City Lights")
    }

    /** Opens the options sheet of a row by a long press, once any earlier sheet has closed. */
    private fun options(title: String) {
        // The share entry marks an open sheet; waiting for it to go keeps the long press off a
        // closing sheet, and keeps the wait below from matching the old one.
        compose.waitUntilShown { !compose.shown("اشتراک\u200cگذاری") }
        compose.onAllNodesWithText(title).onFirst().performTouchInput { longClick() }
        compose.waitForText("اشتراک\u200cگذاری")
    }

    @Test fun archiveOptionsLikeQueueAndAddToAPlaylist() {
        signIn()
        openTrendingArchive()
        // The archive's first request asks for pages of 20 items.
        assertEquals("20", stub.server.requests("archive").single().param("per_page"))

        options("City Lights")
        compose.onNodeWithText("افزودن به علاقه\u200cمندی\u200cها").performClick()
        compose.waitUntilShown { stub.server.requests("posts/like-toggle").isNotEmpty() }
        // The like carries the row's post id 102 and the signed-in user's token.
        val like = stub.server.requests("posts/like-toggle").single()
        assertEquals("102", like.param("post_id"))
        assertEquals("token-sara", like.userToken)
        // The sheet now offers to take the like back.
        options("City Lights")
        compose.onNodeWithText("حذف از علاقه\u200cمندی\u200cها").assertExists()

        compose.onNodeWithText("افزودن به صف پخش").performClick()
        val player = appGraph().providePlayerControllerProvider.get() as PlayerController
        // The queue action is checked through the player's snapshot rather than on screen.
        compose.waitUntilShown { player.snapshot.value.queue.any { it.id == "102" } }

        options("City Lights")
        compose.onNodeWithText("افزودن به پلی\u200cلیست").performClick()
        compose.waitForText("Workout")
        compose.onNodeWithText("Workout").performClick()
        // Choosing the Workout playlist sends its id 512 together with the post id.
        compose.waitUntilShown { stub.server.requests("playlists/items/add").isNotEmpty() }
        val add = stub.server.requests("playlists/items/add").single()
        assertEquals("512", add.param("playlist_id"))
        assertEquals("102", add.param("post_id"))
        compose.waitForText("به «Workout» اضافه شد")
    }

    @Test fun aGuestIsAskedToSignInToLikeOrDownload() {
        openTrendingArchive()
        options("City Lights")
        compose.onNodeWithText("افزودن به علاقه\u200cمندی\u200cها").performClick()
        compose.waitForText("برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید.")
        // The guest's tap sends no like request to the server.
        assertTrue(stub.server.requests("posts/like-toggle").isEmpty())
        // Downloads are for subscribers (the config's VIP lock): a guest is led to sign in.
        options("City Lights")
        compose.onNodeWithText("دانلود").performClick()
        compose.waitForText("برای پخش این محتوا ابتدا وارد حساب کاربری شوید.")
        val downloads = appGraph().defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository
        // Nothing reaches the download list for a guest.
        assertTrue(runBlocking { downloads.observeDownloads().first() }.isEmpty())
    }

    @Test fun aSubscriberDownloadsFromTheArchive() {
        // The subscription is granted on the server before the subscriber session is stored.
        stub.server.grantSubscription(1)
        signIn(subscriber = true)
        openTrendingArchive()
        options("City Lights")
        compose.onNodeWithText("دانلود").performClick()
        val downloads = appGraph().defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository
        // waitUntilShown repeats the blocking read of the downloads flow until the new row
        // appears.
        compose.waitUntilShown { runBlocking { downloads.observeDownloads().first() }.any { it.title == "City Lights" } }
    }

    @Test fun theArchiveAsksForTheNextPageAtTheEndOfTheList() {
        // The server says a second page follows the first.
        stub.server.override("archive", "pagination", mapOf("current_page" to 1, "total_pages" to 2, "has_next" to true))
        openTrendingArchive()
        // Later archive answers are the stub's own again once the first page has loaded.
        stub.server.clearOverrides("archive")
        // Nothing asks for page 2 before the scroll, so paging waits for the list end.
        assertTrue(stub.server.requests("archive").none { it.param("page") == "2" })
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Summer Rain"))
        compose.waitUntilShown { stub.server.requests("archive").any { it.param("page") == "2" } }
        val next = stub.server.requests("archive").single { it.param("page") == "2" }
        // The next page keeps the trending filter and the page size.
        assertEquals("true", next.param("trend"))
        assertEquals("20", next.param("per_page"))
    }

    @Test fun aNextPageThatRepeatsAnItemKeepsOneRowOfIt() {
        // The server answers the second page with the first page's items.
        stub.server.override("archive", "pagination", mapOf("current_page" to 1, "total_pages" to 2, "has_next" to true))
        openTrendingArchive()
        // Fetches the first page straight from the stub, outside the app, to reuse its items
        // below.
        val firstPage = URL("${stub.server.baseUrl}wp-json/mobile/v1/archive?trend=true&per_page=20").readText()
        // Page 2 now answers with the same items as page 1.
        stub.server.override("archive", mapOf("items" to Json.parseToJsonElement(firstPage).jsonObject.getValue("items"), "pagination" to mapOf("total_pages" to 2)))
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Summer Rain"))
        compose.waitUntilShown { stub.server.requests("archive").any { it.param("page") == "2" } }
        // Scrolling back composes the repeated row, so the count below sees every copy that
        // exists.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("City Lights"))
        // Only one City Lights row exists, so an item repeated by a later page is not added again.
        assertEquals(1, compose.onAllNodesWithText("City Lights").fetchSemanticsNodes().size)
    }

    @Test fun theBrowseTabsLoadEachTabWithItsOwnOrder() {
        // The server says each tab's list has a second page.
        stub.server.override("archive", "pagination", mapOf("total_pages" to 2))
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.onAllNodesWithText("جستجو").onFirst().performClick()
        compose.onNodeWithText("جستجوی مقاله، خلاصه ‌کتاب...").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("jazz")
        // The IME action submits the typed query.
        compose.onNode(hasSetTextAction()).performImeAction()
        // A genre found by the search opens the tabbed archive of that genre, on its newest items.
        compose.waitForText("Jazz")
        compose.onNodeWithText("Jazz").performClick()
        compose.waitForText("جدیدترین\u200cها")
        compose.waitForText("Blue Cafe")
        // The first tab's request carries only the genre id 34, with neither trend nor special.
        val latest = stub.server.requests("archive").first()
        assertEquals("34", latest.param("genre_id"))
        assertEquals(null, latest.param("trend"))
        assertEquals(null, latest.param("special"))
        // The end of the list is in view, so the tab asks for its next page.
        compose.waitUntilShown { stub.server.requests("archive").any { it.param("page") == "2" } }
        assertEquals(listOf("34", null), stub.server.requests("archive")[1].let { listOf(it.param("genre_id"), it.param("trend")) })

        compose.onNodeWithText("برترین\u200cها").performClick()
        // Each tab sends its own flag: trend for the top tab, special for the special tab.
        compose.waitUntilShown { stub.server.requests("archive").any { it.param("trend") == "true" } }
        compose.onNodeWithText("ویژه").performClick()
        compose.waitUntilShown { stub.server.requests("archive").any { it.param("special") == "true" } }
        // No jazz item is special.
        compose.waitForText("آیتمی پیدا نشد.")
        // Every request in the run kept the genre filter.
        assertTrue(stub.server.requests("archive").all { it.param("genre_id") == "34" })
    }
}
