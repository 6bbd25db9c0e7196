/*
 * Exercises the user's playlists screen and the add-to-playlist sheet against the rule-held
 * server: creating, editing, deleting, paging and the guest case. Helpers chain the navigation.
 * launch waits for home, openProfileRow walks through the profile tab, openMenuOf opens a row's
 * actions and picks one, and submitForm fills the sheet and waits for it to close. Every action is
 * followed by a wait on the screen and then by checks on the recorded requests. That verifies
 * names, descriptions, visibility flags and ids as they were sent.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.tapText
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyPlaylistsTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private var scenario: ActivityScenario<MainActivity>? = null

    /** Closes the app so nothing of this test (a focused field's blinking cursor) keeps the next one busy. */
    @After fun closeApp() { scenario?.close() }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
    }

    /**
     * Stores a session before launching, so the lists are requested with its token.
     */
    private fun launchAsSara() {
        storeSignedInSession()
        launch()
    }

    private fun openProfileRow(row: String) {
        compose.tapText("پروفایل")
        compose.waitForText("پروفایل من")
        compose.tapText(row)
    }

    /**
     * Fields are matched by label text together with the set-text action, which keeps buttons with
     * the same words out of the match.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    private fun submitForm(name: String, description: String? = null) {
        // Clearing first lets one helper serve both forms, since an edit opens with the old name
        // already in the field.
        field("نام پلی\u200cلیست").performTextClearance()
        field("نام پلی\u200cلیست").performTextInput(name)
        // A null description leaves the field untouched, so an edit keeps the earlier description,
        // as the update assertion checks.
        description?.let { field("توضیحات").performTextInput(it) }
        compose.onNodeWithText("ذخیره").performClick()
        // The sheet closes once the server has saved the playlist.
        compose.waitUntilShown { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The clickable node inside the row holding the playlist title opens its menu, and the action
     * is tapped once its text appears.
     */
    private fun openMenuOf(playlist: String, action: String) {
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText(playlist))).performClick()
        compose.waitForText(action)
        compose.onNodeWithText(action).performClick()
    }

    @Test fun aUserCreatesRenamesAndDeletesAPlaylist() {
        launchAsSara()
        openProfileRow("پلی\u200cلیست\u200cهای من")
        compose.waitForText("Study")
        assertTrue(compose.shown("My Favorites") && compose.shown("Workout"))

        compose.onNodeWithText("ساخت پلی\u200cلیست").performClick()
        compose.waitForText("نمایش عمومی")
        submitForm("Road Songs", "for the car")
        compose.waitForText("Road Songs")
        // single() allows one create request. is_public is 0 because the visibility switch was
        // never touched.
        val created = stub.server.requests("playlists/create").single()
        assertEquals(listOf("Road Songs", "for the car", "0", "token-sara"),
            listOf(created.param("name"), created.param("description"), created.param("is_public"), created.userToken))

        openMenuOf("Road Songs", "ویرایش")
        compose.waitForText("نمایش عمومی")
        // Only the name changes; with no description given, the field keeps its earlier text.
        submitForm("Road Songs 2")
        compose.waitForText("Road Songs 2")
        val updated = stub.server.requests("playlists/update").single()
        assertEquals(listOf("Road Songs 2", "for the car"), listOf(updated.param("name"), updated.param("description")))
        // The id must be present (!! throws otherwise) and parse as a positive number.
        assertTrue(updated.param("playlist_id")!!.toLong() > 0)

        openMenuOf("Road Songs 2", "حذف")
        compose.waitForText("«Road Songs 2» حذف شود؟")
        // Several nodes can carry this exact text, so filtering to clickable ones and taking the
        // first picks the dialog's confirm button.
        compose.onAllNodesWithText("حذف").filter(hasClickAction()).onFirst().performClick()
        compose.waitUntilShown { !compose.shown("Road Songs 2") }
        // The deleted id equals the updated one, so the same playlist went through create, update
        // and delete.
        assertEquals(updated.param("playlist_id"), stub.server.requests("playlists/delete").single().param("playlist_id"))
    }

    @Test fun onlyPlaylistsTheServerHoldsForApprovalAreMarkedPending() {
        launchAsSara()
        openProfileRow("پلی\u200cلیست\u200cهای من")
        compose.waitForText("Study")
        // The config asks for approval of public playlists; the user's own are already approved.
        assertFalse(compose.shown("در انتظار تأیید"))

        compose.onNodeWithText("ساخت پلی\u200cلیست").performClick()
        // The create sheet shows the approval notice driven by the config.
        compose.waitForText("پلی\u200cلیست پس از تأیید نمایش داده می\u200cشود.")
        // The only toggleable node is the public switch. Turning it on makes the later successful
        // create send is_public 1.
        compose.onNode(isToggleable()).performClick()
        // A blank name is refused by the server; the form stays open with what was typed.
        field("توضیحات").performTextInput("late night")
        // The name is still empty when saving here.
        compose.onNodeWithText("ذخیره").performClick()
        compose.waitForText("نام پلی\u200cلیست را وارد کنید.")
        // The blank name still reached the server, which refused it.
        assertEquals("", stub.server.requests("playlists/create").single().param("name"))
        // The typed description survives the refusal because the form stays open.
        field("توضیحات").assertTextContains("late night")

        // submitForm now fills the name, and the public switch stays on from before.
        submitForm("Night Mix")
        compose.waitForText("Night Mix")
        // last() is the second create, the one that succeeded.
        assertEquals("1", stub.server.requests("playlists/create").last().param("is_public"))
        // Only the new public playlist carries the pending mark, matched within the same node as
        // its title.
        compose.onNode(hasText("Night Mix") and hasText("در انتظار تأیید")).assertExists()
        assertEquals(1, compose.onAllNodesWithText("در انتظار تأیید").fetchSemanticsNodes().size)
    }

    @Test fun theListLoadsItsNextPageAtTheEnd() {
        // The repository is taken from the app graph so playlists can be created directly, without
        // the UI.
        val repository = appGraph().defaultMusicRepositoryProvider.get() as DefaultMusicRepository
        launchAsSara()
        // Nine extra playlists are created on the server, enough to push the oldest onto a second
        // page.
        runBlocking { repeat(9) { repository.createPlaylist("List $it", "", false) } }
        openProfileRow("پلی\u200cلیست\u200cهای من")
        compose.waitForText("List 8")
        // So far only page 1 has been fetched.
        assertEquals(listOf("1"), stub.server.requests("playlists/my").map { it.param("page") })
        // The first page ends with "Study"; the oldest playlist is the twelfth, on the second page.
        val list = compose.onAllNodes(hasScrollToNodeAction())[0]
        // Scrolling to the first page's last row reaches the end of the list, which asks for the
        // next page.
        list.performScrollToNode(hasText("Study"))
        compose.waitUntilShown { stub.server.requests("playlists/my").size == 2 }
        // performScrollToNode throws while the oldest playlist is not yet in the list. runCatching
        // turns that into a poll that succeeds once page 2 has arrived.
        compose.waitUntilShown { runCatching { list.performScrollToNode(hasText("My Favorites")) }.isSuccess }
        // Exactly two page requests, 1 then 2, with no duplicate fetch of either.
        assertEquals(listOf("1", "2"), stub.server.requests("playlists/my").map { it.param("page") })
    }

    @Test fun aGuestIsAskedToSignInWithoutARequest() {
        launch()
        openProfileRow("پلی\u200cلیست\u200cهای من")
        compose.waitForText("برای دیدن این بخش باید وارد حساب شوید")
        // A guest sees the sign-in prompt and sends no list request.
        assertTrue(stub.server.requests("playlists/my").isEmpty())
    }

    @Test fun theAddToPlaylistSheetAddsATrackOnceAndStaysOpenWhenRefused() {
        launchAsSara()
        openProfileRow("علاقه\u200cمندی\u200cها")
        compose.waitForText("Morning Rain")
        // Two rounds add the same track to the same playlist. The first succeeds and closes the
        // sheet, and the second is refused as a duplicate.
        repeat(2) { attempt ->
            compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Morning Rain"))).performClick()
            compose.waitForText("افزودن به پلی\u200cلیست")
            compose.onNodeWithText("افزودن به پلی\u200cلیست").performClick()
            compose.waitForText("Workout")
            assertTrue(compose.shown("Study") && compose.shown("My Favorites"))
            compose.onNodeWithText("Workout").performClick()
            // attempt + 1 counts requests across rounds: 1 after the first, 2 after the second.
            compose.waitUntilShown { stub.server.requests("playlists/items/add").size == attempt + 1 }
            if (attempt == 0) {
                compose.waitForText("به «Workout» اضافه شد")
                // The sheet closing shows as another playlist's name leaving the screen.
                compose.waitUntilShown { !compose.shown("Study") }
            }
        }
        // Destructuring takes the first two recorded requests and throws if fewer than two exist.
        val (first, second) = stub.server.requests("playlists/items/add")
        // The add carries the playlist id, the post id of the liked track, its title and the
        // session token.
        assertEquals(listOf("512", "101", "Morning Rain", "token-sara"),
            listOf(first.param("playlist_id"), first.param("post_id"), first.param("track_title"), first.userToken))
        // Identical bodies show that the second add was the same request and that the refusal came
        // from the server.
        assertEquals(first.body, second.body)
        // The second add is refused as a duplicate: the sheet stays open for another choice.
        compose.waitForText("افزودن به پلی\u200cلیست ناموفق بود")
        assertTrue(compose.shown("Workout"))
    }
}
