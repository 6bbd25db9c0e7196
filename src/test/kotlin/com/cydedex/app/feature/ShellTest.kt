/*
 * Exercises the app shell: bottom-bar tabs, the drawer, back at the root, the guest alert for VIP
 * items, snackbar notices, app links and the offline banner with cached screens. launch() builds
 * the MainActivity intent, optionally as an ACTION_VIEW link, and reports the network online
 * first, so every test starts connected; the scenario is kept for the After close. The node
 * helpers tell look-alike nodes apart by their semantics. Tabs are found by content description
 * with a click action, the drawer button by its blank description, and the drawer sheet by its
 * pane title.
 */
package com.cydedex.app.feature

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.pressBack
import androidx.test.espresso.Espresso.pressBackUnconditionally
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.reportNetwork
import com.cydedex.app.core.deeplink.DeepLinkBus
import com.cydedex.app.core.notice.NoticeAction
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.tapText
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(qualifiers = "w600dp-h1000dp")
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val stub = StubServerRule()
    // The rule's effects run on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    private val compose = createEmptyComposeRule(Dispatchers.Main)
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Returns the scenario so a test can read its lifecycle state and finishing flag.
     */
    private fun launch(link: String? = null): ActivityScenario<MainActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // Only a given link turns the intent into a view intent; without one, the activity starts
        // plainly.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        // The network is reported online before the activity starts, so the app begins in its
        // connected state.
        reportNetwork(online = true)
        return ActivityScenario.launch<MainActivity>(intent).also { scenario = it }
    }

    @After fun closeTheApp() {
        scenario?.close()
    }

    /** A tab of the bottom bar (its icon carries the label; the drawer's rows do not). */
    private fun tab(label: String) = compose.onNode(hasContentDescription(label) and hasClickAction())

    /** The top bar's drawer button (its description is blank). */
    private fun drawerButton() =
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("")) and hasClickAction())

    /** The drawer's sheet lies wholly on the screen (it slides in from the right, as the layout is right to left). */
    private fun drawerIsOpen(): Boolean {
        // The drawer sheet is the node defining a pane title, and fetchSemanticsNode fails if none
        // or several do.
        val sheet = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle)).fetchSemanticsNode()
        // A closed sheet ends past the right edge. For example, a 300-wide sheet at x 500 in a
        // 600-wide root ends at 800 and counts as closed; at x 300 it ends at 600 and counts as
        // open.
        return sheet.positionInRoot.x + sheet.size.width <= compose.onRoot().fetchSemanticsNode().size.width
    }

    /** The offline banner, at the top of the home list (the list is scrolled to it). */
    private fun offlineBannerShown() = runCatching {
        // The home list is the vertical scrollable node with index scrolling. Scrolling to the
        // banner text throws when the banner is absent, and runCatching turns that into false.
        compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText("حالت آفلاین"))
    }.isSuccess

    @Test fun tabsAndDrawerOpenTheirRoutesAndBackLeavesThroughTheExitHint() {
        val scenario = launch()
        compose.waitForText("پیام امروز")

        tab("اکسپلور").performClick()
        compose.waitForText("پربازدیدها")
        // One explore_screen request after the first visit; the same count after returning shows
        // the tab was not reloaded.
        assertEquals(1, stub.server.requests("explore_screen").size)

        tab("جستجو").performClick()
        // substring is used because the field's hint text runs longer than this prefix.
        compose.waitForText("جستجوی مقاله", substring = true)
        compose.onNodeWithText("Electronic").assertExists()

        tab("وبلاگ").performClick()
        compose.waitForText("Sara Live is released")

        tab("پروفایل").performClick()
        compose.waitForText("برای استفاده از گوشه ابتدا وارد حساب کاربری خود شوید یا یک حساب جدید بسازید.")

        // A tab visited before comes back as it was left, without loading again.
        tab("اکسپلور").performClick()
        compose.waitForText("پربازدیدها")
        assertEquals(1, stub.server.requests("explore_screen").size)

        tab("خانه").performClick()
        compose.waitForText("پیام امروز")

        // The drawer opens from the top bar; a row pushes its route, and back returns home.
        assertFalse(drawerIsOpen())
        drawerButton().performClick()
        compose.waitUntilShown { drawerIsOpen() }
        // performScrollTo comes first because the row may lie below the drawer's visible part.
        compose.onNodeWithText("تنظیمات").performScrollTo().performClick()
        compose.waitForText("کیفیت پخش")
        // The drawer must close once the row has pushed its route.
        compose.waitUntilShown { !drawerIsOpen() }
        pressBack()
        compose.waitForText("پیام امروز")

        // At the root the first back only shows the hint; the second leaves.
        pressBack()
        compose.waitForText("برای خروج، یک‌بار دیگر دکمه برگشت را بزنید")
        // RESUMED after the first back shows the hint did not finish the activity.
        assertEquals(Lifecycle.State.RESUMED, scenario.state)
        // pressBackUnconditionally does not fail when back closes the app, which pressBack would.
        pressBackUnconditionally()
        var finishing = false
        // isFinishing is read inside onActivity on the main thread and copied out.
        scenario.onActivity { finishing = it.isFinishing }
        assertTrue(finishing)
    }

    @Test fun aVipItemForAGuestRaisesTheAlertSheetWhoseActionOpensLogin() {
        // No free plays and no demo: a VIP single is closed to a guest.
        stub.server.override("config", "stream_policy",
            mapOf("free_tracks_limit" to 0, "demo_seconds" to 0, "demo_apply_all" to false, "demo_categories" to emptyList<Int>()))
        // The override is in place before launch, so the app reads the closed policy when it
        // starts.
        launch()
        compose.waitForText("تک‌آهنگ‌های جدید")
        // [0] takes the first Pulse node, since the name can appear in more than one list.
        compose.onAllNodesWithText("Pulse")[0].performClick()
        compose.waitForText("برای پخش این محتوا ابتدا وارد حساب کاربری شوید.")
        compose.onNodeWithText("انصراف").assertExists()
        // No resolve request shows the alert came before any attempt to fetch the media.
        assertTrue(stub.server.requests("media/resolve").isEmpty())
        // The sheet's own button (the drawer has a login button too).
        compose.onAllNodesWithText("ورود").filterToOne(hasClickAction() and hasAnyAncestor(hasAnyDescendant(hasText("انصراف")))).performClick()
        compose.waitForText("نام کاربری، ایمیل یا شماره موبایل")
        // The sheet is gone once the login screen opens.
        compose.waitUntilShown { !compose.shown("انصراف") }
    }

    @Test fun aNoticeShowsAsASnackbarWhoseActionOpensItsScreen() {
        launch()
        compose.waitForText("پیام امروز")
        // The notice center is taken from the app graph and fed directly, so no screen action is
        // needed to raise notices.
        val notices = appGraph().noticeCenterProvider.get() as NoticeCenter
        notices.post("دانلود Pulse شروع شد", "دانلودها", NoticeAction.OpenDownloads)
        notices.post("از علاقه‌مندی‌ها حذف شد", "", null)
        notices.post("دانلود Morning Rain شروع شد", "دانلودها", NoticeAction.OpenDownloads)
        // Each notice closes after its time, with an action or without, and the next one shows; a
        // blank label is no button.
        compose.waitForText("دانلود Pulse شروع شد")
        compose.waitForText("از علاقه‌مندی‌ها حذف شد")
        assertTrue(compose.onAllNodes(hasText("") and hasClickAction()).fetchSemanticsNodes().isEmpty())
        compose.waitForText("دانلود Morning Rain شروع شد")
        // The snackbar's action, not the drawer's row of the same name.
        compose.onNode(hasText("دانلودها") and hasClickAction() and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle)))
            .performClick()
        // The downloads screen opens, showing its empty state.
        compose.waitForText("دانلودی در حال انجام نیست")
    }

    @Test fun anAppLinkAtLaunchOpensItsScreenAfterTheIntro() {
        // The link rides in the launch intent, and post 701 must reach the server in the request
        // path.
        launch("musicsara://app/blog/701")
        // Waits for the post request before the text, since the link is handled only after the
        // intro.
        compose.waitUntilShown { stub.server.requests("blog/posts/701").isNotEmpty() }
        compose.waitForText("Sara Live is released")
        // Back returns to the home the shell started on.
        pressBack()
        compose.waitForText("پیام امروز")
    }

    @Test fun eachKindOfAppLinkOpensItsRoute() {
        launch()
        compose.waitForText("پیام امروز")
        // Posting to the bus feeds links to the running shell without relaunching the activity.
        val bus = appGraph().deepLinkBusProvider.get() as DeepLinkBus
        fun open(link: String) = bus.post(Uri.parse(link))

        // A content link is resolved over the network, then played.
        open("musicsara://app/music/105")
        val player = appGraph().providePlayerControllerProvider.get() as PlayerController
        // Both must hold: the player took the resolved track's title, and a resolve request went
        // out.
        compose.waitUntilShown { player.snapshot.value.title == "Blue Cafe" && stub.server.requests("media/resolve").isNotEmpty() }
        // The first resolve request carries the id from the link path.
        assertEquals("105", stub.server.requests("media/resolve").first().param("post_id"))

        open("musicsara://app/artist/12")
        compose.waitForText("Four-piece rock band.", substring = true)
        // single() shows the artist page loaded once, with the id taken from the path.
        assertEquals("12", stub.server.requests("artists/page").single().param("artist_id"))

        open("musicsara://app/search?q=rain")
        // The link's q value becomes the search request's s parameter.
        compose.waitUntilShown { stub.server.requests("search").any { it.param("s") == "rain" } }
        compose.waitForText("Summer Rain")

        open("musicsara://app/explore")
        compose.waitForText("پربازدیدها")

        // A failed payment result whose transaction and message the screen shows as passed.
        open("musicsara://app/vip/payment-result?status=nok&transaction=T9&msg=declined")
        compose.waitForText("کد تراکنش: T9")
        compose.onNodeWithText("declined").assertExists()

        // A content id the server does not know leaves the screen and says so.
        open("musicsara://app/track/999")
        compose.waitForText("این مطلب یافت نشد یا در دسترس نیست.")
        // The payment result screen is still there underneath.
        compose.onNodeWithText("کد تراکنش: T9").assertExists()
    }

    @Test fun offlineTheBannerShowsAndAScreenSeenBeforeComesFromTheCache() {
        launch()
        compose.waitForText("پیام امروز")
        // While online, scrolling finds no banner, so the helper returns false.
        assertFalse(offlineBannerShown())
        // Seen online, the album's answer is stored.
        compose.tapText("Sara Live")
        compose.waitForText("Intro (Live)")
        pressBack()
        compose.waitForText("آلبوم‌ها")

        // The connection drops and the server is out of reach: the banner shows, and the album
        // opens from the stored answer.
        reportNetwork(online = false)
        // Closing the stub server makes every request fail, so the album can only come from the
        // stored answer.
        stub.server.close()
        compose.waitUntilShown { offlineBannerShown() }
        compose.tapText("Sara Live")
        // The track list appears with the server down.
        compose.waitForText("Intro (Live)")
        pressBack()

        // The connection comes back: the banner goes.
        compose.waitUntilShown { offlineBannerShown() }
        // The banner clears once online is reported, even though the stub server stays closed.
        reportNetwork(online = true)
        compose.waitUntilShown { !offlineBannerShown() }
    }
}
