/*
 * Checks that choices made on the settings screen are both stored and applied. The theme shows in
 * the status bar icons, fades reach the player's fader, and per-network quality appears in
 * media/resolve requests. Tests reach the screen through launchToSettings. They read stored values
 * through settings(), which blocks for the first emission of the preferences flow, and read live
 * objects such as the PlayerController from appGraph(). The admin-lock test overrides the stub's
 * config and stores a user theme before launch, so the app starts under both.
 */
package com.cydedex.app.feature

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.tapText
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import com.cydedex.stub.ContentServerStub
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * This is a getter, so the provider is asked on every use; the cast reaches settings and
     * setThemeMode.
     */
    private val preferences get() = appGraph().appPreferencesProvider.get() as AppPreferences
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun closeActivity() {
        scenario?.close()
    }

    private fun launchToSettings() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.tapText("پروفایل")
        compose.tapText("تنظیمات")
        // The quality section's title marks the settings screen as loaded.
        compose.waitForText("کیفیت پخش")
    }

    private val controller get() = appGraph().providePlayerControllerProvider.get() as PlayerController

    /**
     * runBlocking with first() reads the stored settings once, so assertions check what was
     * persisted and not what the screen happens to show.
     */
    private fun settings() = runBlocking { preferences.settings.first() }

    /** Whether the app draws its light theme: the system bars then get dark icons. */
    private fun lightStatusBars(): Boolean {
        // onActivity runs its block on the main thread against the live activity, so the flag is
        // copied out through this local.
        var light = false
        // isAppearanceLightStatusBars is true when the bars get dark icons, which is how the light
        // theme is detected.
        scenario!!.onActivity { light = WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars }
        return light
    }

    /** Opens a quality row's sheet (the first row of that title: playback's) and picks an option in it. */
    private fun chooseQuality(row: String, sheetTitle: String, option: String) {
        // Scrolls the first scrollable container back to its top, so the quality rows are
        // reachable wherever an earlier step left the list.
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToIndex(0)
        // Tapping the row opens that row's sheet, whose title the next line waits for.
        compose.tapText(row)
        compose.waitForText(sheetTitle)
        // The option must be clickable and sit under an ancestor that also holds the sheet title,
        // so a label of the same text elsewhere is not picked; [0] takes the first such node.
        compose.onAllNodes(hasText(option) and hasClickAction() and hasAnyAncestor(hasAnyDescendant(hasText(sheetTitle))))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        // Waiting for the sheet title to disappear confirms the choice closed the sheet before the
        // next row is opened.
        compose.waitUntilShown { compose.onAllNodes(hasText(sheetTitle)).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun settingsAreStoredAndApplied() {
        launchToSettings()
        // The config's theme is dark until the user picks another.
        assertTrue(!lightStatusBars())
        compose.tapText("لایت")
        // The bars follow the stored theme asynchronously, so this waits instead of asserting at
        // once.
        compose.waitUntilShown { lightStatusBars() }
        assertEquals(AppThemeMode.Light, settings().themeMode)

        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("انتقال نرم بین آهنگ‌ها"))
        // Fades are on until switched off; the player stops fading then.
        assertTrue(settings().fadeTransitions)
        // onNode requires exactly one toggleable node in the tree, the fades switch, and the click
        // goes through its semantics action.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        // Both the stored flag and the live fader must turn off, showing the preference reaches
        // the player.
        compose.waitUntilShown { !settings().fadeTransitions && !controller.fader.enabled }

        // Playback quality per network: each row's sheet sets its own.
        chooseQuality("Wi-Fi", "کیفیت پخش با Wi-Fi", "۱۲۸ کیلوبیت")
        chooseQuality("اینترنت همراه", "کیفیت پخش با داده تلفن همراه", "۳۲۰ کیلوبیت")
        // Both qualities are read from one snapshot, showing each row set its own field and left
        // the other alone.
        compose.waitUntilShown {
            settings().let { it.wifiPlaybackQuality == PlaybackQualityOption.Standard128 && it.mobilePlaybackQuality == PlaybackQualityOption.High320 }
        }

        // The host's network is cellular: the player picks the mobile choice's URL.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Back leaves settings through the activity's dispatcher, and the home tab then lists the
        // track.
        compose.tapText("خانه")
        compose.tapText("Morning Rain")
        // Playback starts asynchronously, so this waits for a resolve request for post 101, the
        // track tapped.
        compose.waitUntilShown { stub.server.requests("media/resolve").any { it.param("post_id") == "101" } }
        // The quality parameter carries the kilobit figure of the High320 mobile choice.
        assertEquals("320", stub.server.requests("media/resolve").first { it.param("post_id") == "101" }.param("quality"))

        // On Wi-Fi, playing it again takes the Wi-Fi choice.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // A fresh capabilities object with only the Wi-Fi transport replaces the active network's,
        // so the app's next network check sees Wi-Fi.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        compose.tapText("Morning Rain")
        // A count of two resolves for post 101 shows the second tap resolved again instead of
        // reusing the first URL.
        compose.waitUntilShown { stub.server.requests("media/resolve").count { it.param("post_id") == "101" } == 2 }
        // last picks the newer request, which must carry 128 from the Wi-Fi choice.
        assertEquals("128", stub.server.requests("media/resolve").last { it.param("post_id") == "101" }.param("quality"))
    }

    @Test fun aThemeTheAdminLocksOverridesTheUsersStoredChoice() {
        // Reads the stub's own config file, so only one flag changes and the rest of appearance
        // stays as served.
        val appearance = Json.parseToJsonElement(File(ContentServerStub.defaultDataDir(), "config.json").readText()).jsonObject["appearance"]!!.jsonObject
        // The map + adds theme_switch_enabled set to false, or replaces it if present, and the
        // whole appearance object is overridden.
        stub.server.override("config", "appearance", JsonObject(appearance + ("theme_switch_enabled" to JsonPrimitive(false))))
        // A light theme is stored before launch, so the test shows the lock wins over a stored
        // user choice.
        runBlocking { preferences.setThemeMode(AppThemeMode.Light) }
        launchToSettings()
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("لایت"))
        compose.waitForText("حالت نمایش اپ توسط مدیر تعیین شده و قابل تغییر نیست.")
        // The config's dark theme stands; the chips can't change it.
        assertTrue(!lightStatusBars())
        // The light chip is found by its click action, but that action is disabled.
        compose.onNode(hasText("لایت") and hasClickAction()).assertIsNotEnabled()
    }
}
