/*
 * Runs the home feed end to end under Robolectric. Each test launches MainActivity against the
 * rule-held server, waits for feed text, then checks both the screen and the requests the server
 * recorded. The RuleChain makes the server rule the outer one, so the server is up before the
 * compose rule and the activity start. The scenario field keeps the launched activity so the
 * @After hook can close it. If a test never launches, the field stays null and closing is skipped.
 * homeList finds the feed's lazy list by pairing a scroll-to-index action with a vertical scroll
 * range, which the horizontal rails do not have.
 */
package com.cydedex.app.feature

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso.pressBack
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.reportNetwork
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A wide screen shows four cards of a rail at once.
@Config(qualifiers = "w600dp-h1000dp")
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val stub = StubServerRule()
    // The rule's effects run on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    private val compose = createEmptyComposeRule(Dispatchers.Main)
    /**
     * Outer rule first: the server is started before the compose rule, so it is already serving
     * when the activity sends its first request.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Reports the device online before the activity starts, so the first feed load runs with
     * connectivity already known.
     */
    private fun launch() {
        reportNetwork(online = true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After fun closeTheApp() {
        scenario?.close()
    }

    /** The home list: the vertical lazy list of the feed. */
    private fun homeList() = compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    @Test fun homeShowsTheFeedAndAnItemOpensItsRoute() {
        launch()
        // The announcement, the banner, the hero carousel and the first rail.
        compose.waitForText("پیام امروز")
        compose.onNodeWithText("Radio Sara episode 3 is online. Members can listen now.").assertExists()
        compose.onNodeWithText("اشتراک ویژه").assertExists()
        compose.onNodeWithText("Unlimited music for 99,000 Toman").assertExists()
        compose.onAllNodesWithText("Pulse")[0].assertExists()
        compose.onNodeWithText("تک‌آهنگ‌های جدید").assertExists()

        // An album of the albums rail opens the collection screen; back returns home.
        homeList().performScrollToNode(hasText("آلبوم‌ها"))
        // The album card is reached in two scrolls: first to the albums heading, then on to the
        // card itself.
        homeList().performScrollToNode(hasText("Sara Live"))
        compose.onNodeWithText("Sara Live").performClick()
        // Text that only the collection screen shows confirms that the tap navigated there.
        compose.waitForText("آلبوم . 3 قطعه")
        pressBack()
        compose.waitForText("آلبوم‌ها")
    }

    @Test fun aGuestTappingAVipSinglePlaysItOnAFreePlay() {
        launch()
        compose.waitForText("تک‌آهنگ‌های جدید")
        compose.onAllNodesWithText("Pulse")[0].performClick()
        // The player controller is read from the app graph, and its snapshot tells whether the tap
        // reached playback.
        val player = appGraph().providePlayerControllerProvider.get() as PlayerController
        // Both conditions are polled together. The title proves that playback was requested, and a
        // media/resolve request proves that the app asked the server for the stream.
        compose.waitUntilShown { player.snapshot.value.title == "Pulse" && stub.server.requests("media/resolve").isNotEmpty() }
        val resolve = stub.server.requests("media/resolve").first()
        // Post 106 is the tapped single. The empty token marks the request as a guest's, since
        // this test stores no session.
        assertEquals(listOf("106", ""), listOf(resolve.param("post_id"), resolve.userToken))
    }

    @Test fun pullToRefreshReloadsAndAFailureShowsTheErrorWhoseRetryLoads() {
        launch()
        compose.waitForText("پیام امروز")
        // The intro loaded home already; a pull reloads it, and a refused reload shows the error block.
        assertEquals(1, stub.server.requests("home_screen").size)
        // From here on the server refuses home_screen, so the pull below fails. The count of 1
        // above came from the launch alone.
        stub.server.refuse("home_screen")
        homeList().performTouchInput { swipeDown() }
        compose.waitForText("خطای وب‌سرویس")
        // Exactly one more request: the pull sent a single reload.
        assertEquals(2, stub.server.requests("home_screen").size)
        // The refusal's code 503 is matched as a substring of the error text.
        compose.onNodeWithText("کد خطا: 503", substring = true).assertExists()
        // The endpoint is accepted again before the retry tap, so the third request succeeds and
        // the feed returns.
        stub.server.accept("home_screen")
        compose.onNodeWithText("تلاش مجدد").performClick()
        // A count of 3 proves that the retry sent a new request rather than showing cached
        // content.
        compose.waitUntilShown { stub.server.requests("home_screen").size == 3 }
        compose.waitForText("پیام امروز")
    }
}
