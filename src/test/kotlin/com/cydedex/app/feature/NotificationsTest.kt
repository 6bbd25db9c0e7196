/*
 * Tests the notifications screen reached from the profile tab: loading the feed, marking one or
 * all as read, reloading, and a guest's refused-then-retried load. openNotifications launches
 * MainActivity itself, so signIn must run before it for the session to apply. Matchers pin down
 * ambiguous nodes. profileRow picks the profile tab's row over a same-named drawer entry, and
 * readAll finds the header's untitled icon button by excluding any text or description.
 * markButtons counts the per-item read buttons, which is how the tests read the unread state off
 * the screen.
 */
package com.cydedex.app.feature

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A tall screen, so all four notifications are laid out at once.
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private fun signIn() {
        storeSignedInSession()
    }

    /** From the app's start: the profile tab, then its notifications row. */
    private fun openNotifications() {
        // The scenario is not kept; the activity is only driven through the compose rule.
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.onNodeWithContentDescription("پروفایل").performClick()
        compose.waitForText("اعلان\u200Cها")
        // The semantics action calls the row's click handler directly, without a touch on its
        // bounds.
        compose.onNode(profileRow).performSemanticsAction(SemanticsActions.OnClick)
    }

    // The profile tab's row (the closed drawer has one of the same name).
    private val profileRow = hasText("اعلان\u200Cها") and hasAnySibling(hasText("اخیرا\u064b"))

    /**
     * Each unread notification shows one read button, so the count equals the number of unread
     * items.
     */
    private fun markButtons() = compose.onAllNodesWithText("خوانده شد").fetchSemanticsNodes().size

    // The header's read-all button: an icon button beside the title, without text or description.
    private val readAll = hasClickAction() and hasAnySibling(hasText("اعلان\u200Cها")) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)

    @Test fun aSignedInUserMarksOneThenAllNotificationsRead() {
        signIn()
        openNotifications()
        compose.waitForText("Welcome to MusicSara!")
        assertEquals("token-sara", stub.server.requests("get_notifications").single().userToken)
        // Four buttons: all four notifications start unread.
        assertEquals(4, markButtons())

        compose.onAllNodesWithText("خوانده شد")[0].performClick()
        compose.waitForText("اعلان خوانده شد.")
        val one = stub.server.requests("set_notification_status").single()
        // The first button marks notification n-0001, sent with the session's token.
        assertEquals("n-0001" to "token-sara", one.param("uuid") to one.userToken)
        assertEquals(3, markButtons())

        compose.onNode(readAll).performClick()
        compose.waitForText("همه اعلان‌ها خوانده شد.")
        // Read-all sends the literal read_all in the uuid field.
        assertEquals("read_all", stub.server.requests("set_notification_status").last().param("uuid"))
        assertEquals(0, markButtons())

        // Opened again, the feed comes back read from the server.
        compose.onNodeWithContentDescription("بازگشت").performClick()
        // Waiting for the feed to leave the screen makes sure the back press landed before the row
        // is opened again.
        compose.waitUntilShown { compose.onAllNodesWithText("Welcome to MusicSara!").fetchSemanticsNodes().isEmpty() }
        compose.onNode(profileRow).performSemanticsAction(SemanticsActions.OnClick)
        // A second get_notifications proves the feed was fetched again rather than kept from
        // before.
        compose.waitUntilShown { stub.server.requests("get_notifications").size == 2 }
        compose.waitForText("Welcome to MusicSara!")
        // No read buttons after the reload: the server kept the read state.
        assertEquals(0, markButtons())
    }

    @Test fun aGuestGetsTheFeedAfterARetryButCannotMarkIt() {
        // No session is stored in this test, so every request goes out as a guest's.
        stub.server.refuse("get_notifications")
        openNotifications()
        compose.waitForText("دریافت اعلان‌ها با خطا مواجه شد.")
        stub.server.accept("get_notifications")
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("Welcome to MusicSara!")
        // Every request, the refused one included, had an empty token.
        assertTrue(stub.server.requests("get_notifications").all { it.userToken.isEmpty() })
        assertEquals(0, markButtons())
        // A guest gets neither per-item read buttons nor the read-all button.
        assertTrue(compose.onAllNodes(readAll).fetchSemanticsNodes().isEmpty())
    }
}
