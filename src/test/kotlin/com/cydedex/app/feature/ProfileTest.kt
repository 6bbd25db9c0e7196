/*
 * Exercises the profile tab and its edit screen against the stub server. Each test stores a
 * signed-in session, launches MainActivity and opens the profile tab. It then reads what the page
 * shows, edits the form, and checks the editUser request the stub recorded and the session left in
 * the app's preferences. Form fields are reached by their position among the nodes that accept
 * text: 0 is the name, 1 the email, 2 and 3 the password and its repeat. Reordering those fields
 * on the screen breaks these tests.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.installVersion
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.tapText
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

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * The stub rule wraps the compose rule, so app data is cleared and the server started before
     * composition, and torn down after it.
     */
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * A getter, so each read goes through the app graph's provider at the point of use.
     */
    private val preferences get() = appGraph().appPreferencesProvider.get() as AppPreferences
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun closeActivity() {
        scenario?.close()
    }

    /** Signs sara in as a stored session, starts the app and opens the profile tab. */
    private fun launchSignedInToProfile() {
        // Only the name and email are overridden. User id 1 and the token come from the defaults,
        // which the avatar and editUser assertions rely on.
        storeSignedInSession(name = "Sara", email = "sara@example.com")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.tapText("پروفایل")
        compose.waitForText("Sara")
    }

    /**
     * Indexes every text-settable node in the order the semantics tree yields them.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    @Test fun theProfileShowsTheUserAndTheirSubscriptionAndEditsThemWithAnAvatarChoice() {
        // Grants the subscription to user id 1, the stored session's id, so the page shows the
        // 30-day remainder.
        stub.server.grantSubscription(1, days = 30)
        // This name and code are what the footer scroll looks for, written as name, then code in
        // parentheses.
        installVersion("1.0.1", 101)
        launchSignedInToProfile()
        compose.waitForText("sara@example.com")
        compose.waitForText("30 روز تا پایان اشتراک")
        // The foot of the page names the installed version.
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("1.0.1 (101)", substring = true))

        compose.tapText("ویرایش پروفایل")
        // The avatar choices come from the server.
        compose.waitUntilShown { stub.server.requests("avatar/options").isNotEmpty() }
        // The stub offers four avatar choices; waiting for all four keeps the index used below in
        // range.
        compose.waitUntilShown { avatars().fetchSemanticsNodes().size == 4 }
        assertEquals("token-sara", stub.server.requests("avatar/options").single().userToken)
        // Picks the third choice. The asserts below expect id 3 in the request and avatar-3.png in
        // the stored session for it.
        avatars()[2].performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        field(0).performTextClearance()
        field(0).performTextInput("Sara N")
        // Turning the device keeps what was typed.
        scenario!!.recreate()
        compose.waitForText("ذخیره تغییرات")
        // Exactly one field holds the typed name after recreation, so the text survived and was
        // not duplicated.
        assertEquals(1, compose.onAllNodes(hasSetTextAction() and hasText("Sara N")).fetchSemanticsNodes().size)
        compose.tapText("ذخیره تغییرات")
        compose.waitForText("اطلاعات با موفقیت ویرایش شد.")

        val edit = stub.server.requests("editUser").single()
        assertEquals("1", edit.param("id"))
        assertEquals("Sara N", edit.param("name"))
        assertEquals("sara@example.com", edit.param("newEmail"))
        assertEquals("3", edit.param("default_avatar_id"))
        // The password fields were left empty, so no password parameter is sent.
        assertEquals(null, edit.param("password"))
        val session = preferences.peekSession()
        assertEquals("Sara N", session.displayName)
        // The stored avatar URL is built on the stub's base URL.
        assertEquals("${stub.server.baseUrl}media/img/avatar-3.png", session.avatarUrl)
        // Back on the profile tab, the card shows the new name.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Scrolling to a node throws while it is absent, so the scroll is retried until the card
        // shows the new name.
        compose.waitUntilShown {
            runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Sara N")) }.isSuccess
        }
    }

    @Test fun theFormAndTheServerRefuseBadEditsWithTheirMessages() {
        launchSignedInToProfile()
        compose.tapText("ویرایش پروفایل")
        compose.waitUntilShown { stub.server.requests("avatar/options").isNotEmpty() }
        compose.waitForText("sara@example.com")
        field(1).performTextClearance()
        field(1).performTextInput("not-an-email")
        compose.tapText("ذخیره تغییرات")
        compose.waitForText("لطفا یک ایمیل صحیح وارد کنید.")

        field(1).performTextClearance()
        field(1).performTextInput("reza@example.com")
        field(2).performTextInput("secret1")
        field(3).performTextInput("secret2")
        compose.tapText("ذخیره تغییرات")
        compose.waitForText("رمز عبور و تکرار آن یکسان نیستند.")
        // Both errors so far came from the form itself, so no editUser request reached the server.
        assertTrue(stub.server.requests("editUser").isEmpty())

        // The server refuses an email another account holds; nothing is stored.
        field(3).performTextClearance()
        field(3).performTextInput("secret1")
        compose.tapText("ذخیره تغییرات")
        compose.waitForText("این ایمیل قبلا ثبت شده است.")
        // single() shows that only this third save was sent, with the changed email.
        assertEquals("reza@example.com", stub.server.requests("editUser").single().param("newEmail"))
        // The stored session keeps the old email after the refusal.
        assertEquals("sara@example.com", preferences.peekSession().email)
    }

    /**
     * Avatar choices are the clickable children of a list that supports scroll-to-index.
     */
    private fun avatars() = compose.onAllNodes(hasClickAction() and hasParent(hasScrollToIndexAction()))
}
