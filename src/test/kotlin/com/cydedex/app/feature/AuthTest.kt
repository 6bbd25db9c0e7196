/*
 * Exercises password sign-in, registration, SMS codes, the forced-login gate and sign-out end to
 * end. Each test launches MainActivity against the stub server and types into fields found by
 * label or by index. It then checks three things together: the messages shown, the requests the
 * server recorded, and the session held in AppPreferences. Some tests prime state first by
 * overriding the server's config or storing a session, and this must happen before launch() so the
 * app starts in that state.
 */
package com.cydedex.app.feature

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.database.AppDatabase
import com.cydedex.app.core.network.OfflineCacheInterceptor
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.tapText
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    /**
     * Same ordering as the other screen tests: the stub is outside and compose inside, so the
     * server is up before any activity starts.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * A getter rather than a stored value, so each read goes through the app graph's provider
     * again.
     */
    private val preferences get() = appGraph().appPreferencesProvider.get() as AppPreferences

    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun launchToShell() {
        launch()
        // The home tab label marks the shell as shown, as opposed to the login gate that forced
        // login puts in its place.
        compose.waitForText("خانه")
    }

    // Robolectric keeps the activity of a test alive: each test closes its own.
    @After fun closeActivity() {
        scenario?.close()
    }

    private fun tap(text: String) = compose.tapText(text)

    /**
     * Picks the first editable node whose text matches the label; onFirst tolerates other nodes
     * matching as well.
     */
    private fun type(label: String, text: String) =
        compose.onAllNodes(hasText(label) and hasSetTextAction()).onFirst().performTextInput(text)

    private fun openLoginFromProfileTab() {
        tap("پروفایل")
        tap("ورود")
        compose.waitForText("نام کاربری، ایمیل یا شماره موبایل")
    }

    private fun signIn(name: String, password: String) {
        type("نام کاربری، ایمیل یا شماره موبایل", name)
        type("رمز عبور", password)
        // Submits through the keyboard action on the password field, not a button.
        compose.onAllNodes(hasText("رمز عبور") and hasSetTextAction()).onFirst().performImeAction()
    }

    @Test fun aGuestSignsInWithPasswordFromTheProfileTab() {
        launchToShell()
        openLoginFromProfileTab()
        signIn("sara@example.com", "sara1234")
        // The session is polled because sign-in completes asynchronously after the request.
        compose.waitUntilShown { preferences.peekSession().isLoggedIn }
        // Back on the profile tab with the account card.
        compose.waitForText("Sara")
        // The login form must be gone, so its field label no longer exists once the profile tab is
        // back.
        compose.waitUntilShown { compose.onAllNodesWithText("نام کاربری، ایمیل یا شماره موبایل").fetchSemanticsNodes().isEmpty() }
        // single() also asserts that the login was sent exactly once.
        val login = stub.server.requests("loginByUsernameEmailPhone").single()
        assertEquals("sara@example.com", login.param("username"))
        assertEquals("sara1234", login.param("password"))
        // No Firebase project: the token is blank and is neither sent with the login nor synced.
        assertNull(login.param("fcm_token"))
        assertTrue(stub.server.requests("save_fcm_token").isEmpty())
        val session = preferences.peekSession()
        assertEquals("token-sara", session.userToken)
        assertEquals(1L, session.userId)
        // The profile card shows the server's subscription label as it comes.
        assertEquals("اشتراک ویژه نداری", session.subscriptionStateLabel)
    }

    @Test fun wrongInputWrongPasswordAndNetworkErrorsShowTheirMessages() {
        launchToShell()
        openLoginFromProfileTab()
        // Checked before any request.
        signIn("sa", "x")
        // A two-letter name fails the client-side check, so no login request is recorded.
        compose.waitForText("نام کاربری، ایمیل یا شماره موبایل را درست وارد کنید.")
        assertTrue(stub.server.requests("loginByUsernameEmailPhone").isEmpty())

        // The field is found by its current text and appended to, turning "sa" into "sara".
        compose.onAllNodes(hasText("sa") and hasSetTextAction()).onFirst().performTextInput("ra")
        // Index 1 is the password field; appending turns "x" into "xwrong", which the server
        // refuses.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("wrong")
        compose.onAllNodes(hasSetTextAction())[1].performImeAction()
        compose.waitForText("نام کاربری یا رمز عبور اشتباه است.")
        assertFalse(preferences.peekSession().isLoggedIn)

        // The stub now refuses login, and the app puts the HTTP status into its message.
        stub.server.refuse("loginByUsernameEmailPhone")
        compose.onAllNodes(hasSetTextAction())[1].performImeAction()
        // Matched as a substring because the status sits inside a longer message.
        compose.waitForText("HTTP 503", substring = true)
        // Two requests in all, the wrong password and the refused one; the first attempt never
        // left the client.
        assertEquals(2, stub.server.requests("loginByUsernameEmailPhone").size)

        // With the server gone and no internet-capable network on the host, the app says it is offline.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // A capability set with only the cellular transport lacks NET_CAPABILITY_INTERNET, so the
        // active network no longer reports internet.
        val noInternet = ShadowNetworkCapabilities.newInstance()
        shadowOf(noInternet).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, noInternet)
        // With the server closed as well, the next request fails, and the app shows its offline
        // message instead of an HTTP error.
        stub.server.close()
        compose.onAllNodes(hasSetTextAction())[1].performImeAction()
        compose.waitForText("شما آفلاین هستید. برای استفاده از این قابلیت به اینترنت متصل شوید.")
        assertFalse(preferences.peekSession().isLoggedIn)
    }

    @Test fun registerChecksTheFormThenCreatesTheAccountAndSignsIn() {
        launchToShell()
        openLoginFromProfileTab()
        tap("ثبت نام")
        compose.waitForText("تایید رمز عبور")
        type("نام کاربری", "reza")
        type("ایمیل", "new@example.com")
        // Field indexes follow the form order: 0 username, 1 email, 2 password, 3 confirmation.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[2].performTextInput("secret1")
        fields[3].performTextInput("secret2")
        fields[3].performImeAction()
        // Mismatched passwords are caught before any register request is made.
        compose.waitForText("تکرار رمز عبور با رمز عبور یکسان نیست.")
        assertTrue(stub.server.requests("users/register").isEmpty())

        // The server refuses a taken username with its own message.
        compose.onAllNodes(hasSetTextAction())[3].performTextClearance()
        // The confirmation now matches, so the form reaches the server, which refuses the username
        // "reza" with its own message.
        compose.onAllNodes(hasSetTextAction())[3].performTextInput("secret1")
        compose.onAllNodes(hasSetTextAction())[3].performImeAction()
        compose.waitForText("این نام کاربری قبلا ثبت شده است.")
        assertFalse(preferences.peekSession().isLoggedIn)

        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        // Only the username changes; the email and both passwords keep their text.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("newbie")
        compose.onAllNodes(hasSetTextAction())[3].performImeAction()
        compose.waitUntilShown { preferences.peekSession().isLoggedIn }
        compose.waitForText("newbie")
        val register = stub.server.requests("users/register").last()
        assertEquals("newbie", register.param("username"))
        assertEquals("new@example.com", register.param("email"))
        assertEquals("secret1", register.param("password"))
        val session = preferences.peekSession()
        // The saved token must be the one the stub issued for the new user's id.
        assertEquals(stub.server.tokenOf(session.userId!!), session.userToken)
        // The register answer holds the session, so no second login is made.
        assertTrue(stub.server.requests("loginByUsernameEmailPhone").isEmpty())
    }

    @Test fun mobileOtpIsSentVerifiedAndResentAfterTheTimer() {
        launchToShell()
        openLoginFromProfileTab()
        tap("ورود با پیامک")
        compose.waitForText("شماره موبایل")
        // The number is typed with spaces; the request sent it as 11 digits, so the spaces are
        // removed before sending.
        type("شماره موبایل", "0912 000 0001")
        tap("ارسال کد تایید")
        // The verify step shows the number and the resend countdown.
        compose.waitForText("ارسال دوباره تا 01:00")
        assertEquals("09120000001", stub.server.requests("auth").single().param("phone"))
        // The stub records each code it sends, which tells the test the right one.
        val first = stub.server.lastOtp("09120000001")!!

        // A wrong code is refused by the server.
        val wrong = if (first == "111111") "222222" else "111111"
        // No button is tapped, so entering the code is enough to submit it.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(wrong)
        compose.waitForText("کد تایید نامعتبر است.")
        assertFalse(preferences.peekSession().isLoggedIn)

        // After 60 seconds the code can be sent again.
        repeat(61) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        // The main looper was advanced 61 times by one second each, one past the 60-second
        // countdown, so the resend control is there to tap.
        tap("ارسال دوباره کد")
        // Send requests carry no user_otp while verify requests do, so two sends mean the resend
        // reached the server.
        compose.waitUntilShown { stub.server.requests("auth").count { it.param("user_otp") == null } == 2 }
        // The countdown label is back, restarted by the resend.
        compose.waitForText("ارسال دوباره تا", substring = true)
        val second = stub.server.lastOtp("09120000001")!!

        compose.onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(second)
        compose.waitUntilShown { preferences.peekSession().isLoggedIn }
        compose.waitForText("sara@example.com")
        assertEquals("token-sara", preferences.peekSession().userToken)
        // The last auth request is the verify call carrying the second code.
        assertEquals(second, stub.server.requests("auth").last().param("user_otp"))
    }

    @Test fun theForcedLoginGateStandsInForTheShellUntilSignIn() {
        // The config is overridden before launch so the app starts behind the gate.
        stub.server.override("config", "force_login_app", true)
        launch()
        compose.waitForText("ورود / ثبت‌نام")
        // The shell's home label is absent while the gate is shown.
        assertTrue(compose.onAllNodesWithText("خانه").fetchSemanticsNodes().isEmpty())
        tap("ورود / ثبت‌نام")
        compose.waitForText("نام کاربری، ایمیل یا شماره موبایل")
        // A phone number is a login name too.
        signIn("09120000002", "reza1234")
        compose.waitForText("خانه")
        assertEquals("token-reza", preferences.peekSession().userToken)
    }

    @Test fun aSignedInUserSkipsTheGateAndLogoutClearsSessionAndCache() {
        stub.server.override("config", "force_login_app", true)
        // A stored session lets launch go past the gate straight to the shell.
        storeSignedInSession(name = "Sara", email = "sara@example.com")
        launchToShell()
        // Cache rows are keyed by a SHA-256 hash of the user token, and the same helper computes
        // the key to look them up.
        val saraHash = OfflineCacheInterceptor.sha256("token-sara")
        // The intro's userInfo call was cached under this user's token.
        compose.waitUntilShown { cachedRows(saraHash) > 0 }

        // Opens the profile tab, then the logout row, then the confirmation in its dialog.
        tap("پروفایل")
        tap("خروج از حساب کاربری")
        tap("خروج")
        // Signed out, the gate stands in for the shell again.
        compose.waitForText("ورود / ثبت‌نام")
        assertFalse(preferences.peekSession().isLoggedIn)
        // The cache is cleared after the session, so the gate may show first.
        compose.waitUntilShown { cachedRows(saraHash) == 0 }
        // No Firebase project: the blank token is not sent for removal.
        assertTrue(stub.server.requests("remove_fcm_token").isEmpty())
    }

    /**
     * Counts api_cache rows for one token hash through the app's Room database, passing the hash
     * as a bound argument; use closes the cursor.
     */
    private fun cachedRows(tokenHash: String): Int =
        (appGraph().provideDatabaseProvider.get() as AppDatabase).openHelper.readableDatabase
            .query("SELECT count(*) FROM api_cache WHERE tokenHash = ?", arrayOf(tokenHash)).use { it.moveToFirst(); it.getInt(0) }
}
