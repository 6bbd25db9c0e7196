/*
 * Drives the app's start-up through MainActivity against the content server stub, then checks what
 * the start showed and which requests the stub recorded. Each test first shapes the start: a
 * stored session, a refused or overridden config, or an installed version. Only then does it
 * launch the activity. The rule chain runs the stub rule outside the compose rule, so app data is
 * reset and the server is up before anything composes. Each test closes the activity it launched.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.flow.first
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.appearance.AppearanceStore
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.installVersion
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    /**
     * Outer rule: its before() clears the app's DataStore and starts the server ahead of the
     * compose rule. Its after() runs last and waits for pending DataStore edits before closing the
     * server.
     */
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * Stays null when a test fails before launching, so closeActivity has nothing to close.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Called only after each test's setup, since the start-up requests are made as the activity
     * starts.
     */
    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    // Robolectric keeps the activity of a test alive: each test closes its own.
    @After fun closeActivity() {
        scenario?.close()
    }

    @Test fun theIntroLoadsTheStartThenOpensTheShell() {
        storeSignedInSession()
        launch()
        compose.waitForText("خانه")
        val server = stub.server
        // The session report runs beside the start and may land just after the shell opens.
        compose.waitUntilShown { server.requests("track/session").isNotEmpty() }
        // The user info request carries the default token that storeSignedInSession stores.
        assertTrue(server.requests("config").isNotEmpty())
        assertEquals("token-sara", server.requests("userInfo").first().userToken)
        // single() expects exactly one session report from this launch, with the event open.
        assertEquals("open", server.requests("track/session").single().param("event"))
        // No Firebase project here: the token is blank, and a blank token is not sent.
        assertTrue(server.requests("save_fcm_token").isEmpty())
        // The appearance is read from the app's own singleton store after the start has finished.
        val appearance = (appGraph().appearanceStoreProvider.get() as AppearanceStore).appearance.value
        assertEquals("#1DB954", appearance.primaryColor)
    }

    @Test fun aRefusedConfigShowsTheErrorAndRetrySucceeds() {
        // Refuse before launch and accept before the retry click, so reaching the shell proves the
        // retry sent a new config request.
        stub.server.refuse("config")
        launch()
        compose.waitForText("آماده سازی اولیه کامل نشد")
        stub.server.accept("config")
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("خانه")
    }

    /**
     * With force_update set, the dialog must show the update button and no node with the other
     * button text.
     */
    @Test fun aConfigThatDemandsAnUpdateShowsTheForcedUpdateDialog() {
        stub.server.override("config", "app_update",
            mapOf("active" to true, "version" to "2.0.0", "force_update" to true, "message" to "upgrade now", "link" to "{base}download/app.apk"))
        launch()
        compose.waitForText("upgrade now")
        compose.onNodeWithText("بروزرسانی").assertExists()
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("بعدا")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun anInstalledUpdateIsReportedTheSameDayAndNotOfferedAgain() {
        // Stores an analytics ping dated today with the value 100, then reports an installed
        // version 2.0.0 with code 200. The single session report must then be app_update with the
        // new name and code rather than open. The config still asks for 2.0.0, yet the test
        // expects the start to reach the shell.
        runBlocking { (appGraph().appPreferencesProvider.get() as AppPreferences).setAnalyticsPing(LocalDate.now().toString(), 100) }
        installVersion("2.0.0", 200)
        stub.server.override("config", "app_update",
            mapOf("active" to true, "version" to "2.0.0", "force_update" to true, "message" to "upgrade now", "link" to "{base}download/app.apk"))
        launch()
        compose.waitForText("خانه")
        compose.waitUntilShown { stub.server.requests("track/session").isNotEmpty() }
        val report = stub.server.requests("track/session").single()
        assertEquals("app_update", report.param("event"))
        assertEquals("2.0.0", report.param("app_version"))
        assertEquals("200", report.param("app_version_code"))
    }
}
