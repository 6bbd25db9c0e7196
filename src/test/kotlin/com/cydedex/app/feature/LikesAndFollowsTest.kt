/*
 * Covers the profile's likes list and followed-artists list. The tests load them for a signed-in
 * user, remove entries, handle refused loads and actions, and check that guests send no requests.
 * launch optionally stores a session, starts MainActivity and waits for the home tab.
 * openProfileRow then walks through the profile tab to a named row. Assertions read back what the
 * server rule recorded, so each test checks both the screen and the exact request parameters, such
 * as the token and the post or artist id.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.tapText
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikesAndFollowsTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private var scenario: ActivityScenario<MainActivity>? = null

    /** Closes the app so nothing of this test (a focused field's blinking cursor) keeps the next one busy. */
    @After fun closeApp() { scenario?.close() }

    private fun launch(signedIn: Boolean = true) {
        // Only a signed-in launch stores a session; with false the app starts as a guest.
        if (signedIn) storeSignedInSession()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
    }

    /**
     * Waits for the profile screen's title before tapping, because the row exists only once that
     * screen is shown.
     */
    private fun openProfileRow(row: String) {
        compose.tapText("پروفایل")
        compose.waitForText("پروفایل من")
        compose.tapText(row)
    }

    @Test fun aUserSeesAndPrunesTheirLikesAndFollows() {
        launch()
        openProfileRow("علاقه\u200cمندی\u200cها")
        compose.waitForText("Morning Rain")
        assertTrue(compose.shown("Sara Live"))
        // single() means the list was fetched once, with the stored session's token.
        assertEquals("token-sara", stub.server.requests("posts/liked").single().userToken)

        // The clickable node nested under the row that holds the title opens the row's actions,
        // and the remove entry is then awaited.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Morning Rain"))).performClick()
        compose.waitForText("حذف از علاقه\u200cمندی\u200cها")
        compose.onNodeWithText("حذف از علاقه\u200cمندی\u200cها").performClick()
        // The row's disappearance is polled because the list updates asynchronously after the tap.
        compose.waitUntilShown { !compose.shown("Morning Rain") }
        // Post 101 is the removed track, and the other liked item stays in the list.
        assertEquals("101", stub.server.requests("posts/like-toggle").single().param("post_id"))
        assertTrue(compose.shown("Sara Live"))

        compose.onNodeWithContentDescription("بازگشت").performClick()
        openProfileRow("هنرمندان دنبال\u200cشده")
        compose.waitForText("Sara Nouri")
        assertTrue(compose.shown("121 دنبال\u200cکننده"))
        compose.onNodeWithText("Sara Nouri").performClick()
        // Opening the artist sends artists/page, so waiting for that request proves the tap
        // navigated.
        compose.waitUntilShown { stub.server.requests("artists/page").isNotEmpty() }
        compose.onNodeWithContentDescription("بازگشت").performClick()
        compose.waitForText("دنبال می\u200cکنید")
        // Tapping the follow-state button unfollows the only followed artist, which leaves the
        // empty-list text.
        compose.onNodeWithText("دنبال می\u200cکنید").performClick()
        compose.waitForText("هنوز هنرمندی را دنبال نکرده\u200cاید.")
        // Artist 11 is the one unfollowed, in a single toggle request.
        assertEquals("11", stub.server.requests("artists/follow-toggle").single().param("artist_id"))
    }

    @Test fun failedLoadsShowTheirErrorAndRetryLoads() {
        // Both loads are refused up front. The followed list stays refused until its own retry
        // further down, so it fails when its row is opened.
        stub.server.refuse("posts/liked")
        stub.server.refuse("artists/followed")
        launch()
        openProfileRow("علاقه\u200cمندی\u200cها")
        compose.waitForText("دریافت لایک\u200cهای شما با خطا مواجه شد.")
        stub.server.accept("posts/liked")
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("Morning Rain")

        // A refused unlike keeps the row.
        stub.server.refuse("posts/like-toggle")
        // With like-toggle refused, the remove action fails, a failure message appears and the row
        // remains.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Morning Rain"))).performClick()
        compose.waitForText("حذف از علاقه\u200cمندی\u200cها")
        compose.onNodeWithText("حذف از علاقه\u200cمندی\u200cها").performClick()
        compose.waitForText("حذف از علاقه\u200cمندی\u200cها انجام نشد.")
        assertTrue(compose.shown("Morning Rain"))

        compose.onNodeWithContentDescription("بازگشت").performClick()
        openProfileRow("هنرمندان دنبال\u200cشده")
        compose.waitForText("دریافت هنرمندان دنبال\u200cشده با خطا مواجه شد.")
        stub.server.accept("artists/followed")
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("Sara Nouri")
    }

    @Test fun aGuestGetsNoListsAndNoRequests() {
        // No session is stored, so the lists are settled for a guest.
        launch(signedIn = false)
        openProfileRow("علاقه\u200cمندی\u200cها")
        compose.waitForText("هنوز موردی به علاقه\u200cمندی\u200cها اضافه نشده است.")
        compose.onNodeWithContentDescription("بازگشت").performClick()
        openProfileRow("هنرمندان دنبال\u200cشده")
        compose.waitForText("برای دیدن این بخش باید وارد حساب شوید")
        // Neither list was requested: a guest's lists are shown without any call to the server.
        assertTrue(stub.server.requests("posts/liked").isEmpty() && stub.server.requests("artists/followed").isEmpty())
    }
}
