/*
 * UI tests launch MainActivity against the stub server and open an artist from the explore feed's
 * rail. They check the artist page's request, its profile and bio expansion, and playing a track.
 * They also check that a section's see-all opens the archive for that type. Other tests cover
 * retry after a failed load, a guest's sign-in prompt when following, and a signed-in follow and
 * unfollow. The follower count and the stored set of followed ids are checked afterwards.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
class ArtistTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }

    /** Starts the app and opens Sara Nouri from the explore feed's artists rail. */
    private fun openSaraNouri(loaded: Boolean = true) {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.onAllNodesWithText("اکسپلور").onFirst().performClick()
        compose.waitForText("خواننده‌های محبوب")
        // Matching both the name and the follower text picks the rail card, not some other node
        // that shows the name.
        compose.onNode(hasText("Sara Nouri") and hasText("دنبال\u200cکننده", substring = true)).performClick()
        // The follow button appears only once the page has loaded.
        if (loaded) compose.waitForText("دنبال کردن")
    }

    @Test fun theArtistPageShowsTheProfileExpandsTheBioAndPlaysATrack() {
        // Twelve lines, more than the four shown while collapsed, so the expand link appears.
        val bio = (1..12).joinToString("\n") { "Sara Nouri sings pop songs from Tehran, line $it." }
        stub.server.override("artists/page", "artist", mapOf("id" to 11, "name" to "Sara Nouri", "slug" to "sara-nouri",
            "bio" to bio, "followers" to 121, "is_followed" to false, "image" to "{base}media/img/artist-11.png"))
        openSaraNouri()
        val page = stub.server.requests("artists/page").single()
        // The page request carries the id and slug from the rail item.
        assertEquals("11", page.param("artist_id"))
        assertEquals("sara-nouri", page.param("slug"))
        compose.onNodeWithText("121 دنبال\u200cکننده").assertExists()
        // The works come by type; the long bio shows four lines until it is expanded.
        compose.onNodeWithText("تک\u200cآهنگ").assertExists()
        // Scrolls first, because the link may sit below the visible part of the page.
        compose.onNodeWithText("مشاهده بیشتر").performScrollTo().performClick()
        compose.waitForText("مشاهده کمتر")

        // A track of the singles row plays.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Morning Rain"))
        compose.onNodeWithText("Morning Rain").performClick()
        val player = appGraph().providePlayerControllerProvider.get() as PlayerController
        // Playback is confirmed by the player's snapshot title.
        compose.waitUntilShown { player.snapshot.value.title == "Morning Rain" }

        // A section's "see all" opens the archive of the artist's works of that type.
        val title = compose.onNodeWithText("تک\u200cآهنگ").fetchSemanticsNode().boundsInRoot
        compose.onAllNodesWithText("مشاهده همه")
            .filter(SemanticsMatcher("beside the title") { kotlin.math.abs(it.boundsInRoot.center.y - title.center.y) < 30f })
            .onFirst().performClick()
        compose.waitUntilShown { stub.server.requests("archive").isNotEmpty() }
        val archive = stub.server.requests("archive").single()
        assertEquals("11", archive.param("artist_id"))
        // The singles section asks the archive for post_type_id 1, filtered to this artist's id
        // 11.
        assertEquals("1", archive.param("post_type_id"))
        compose.waitForText("City Lights")
    }

    @Test fun aFailedLoadIsRetriedAndAGuestIsAskedToSignInToFollow() {
        // Page requests fail until accept is called, so the first load shows the error and the
        // retry succeeds.
        stub.server.refuse("artists/page")
        openSaraNouri(loaded = false)
        compose.waitForText("دریافت صفحه هنرمند ناموفق بود.")
        stub.server.accept("artists/page")
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("دنبال کردن")

        compose.onNodeWithText("دنبال کردن").performClick()
        compose.waitForText("برای دنبال کردن هنرمند ابتدا وارد حساب کاربری شوید.")
        // The guest's tap sends no follow request.
        assertTrue(stub.server.requests("artists/follow-toggle").isEmpty())
    }

    @Test fun aSignedInUserFollowsAndUnfollows() {
        // Stores a session whose token is the one the follow requests must carry.
        storeSignedInSession(2, "token-reza", "reza")
        openSaraNouri()
        compose.onNodeWithText("دنبال کردن").performClick()
        compose.waitForText("دنبال می\u200cکنید")
        // Following raises the count from 121 to 122; unfollowing below brings it back to 121.
        compose.onNodeWithText("122 دنبال\u200cکننده").assertExists()
        val follow = stub.server.requests("artists/follow-toggle").single()
        assertEquals("11", follow.param("artist_id"))
        assertEquals("token-reza", follow.userToken)
        compose.waitForText("هنرمند دنبال شد")

        compose.onNodeWithText("دنبال می\u200cکنید").performClick()
        compose.waitForText("دنبال کردن")
        compose.onNodeWithText("121 دنبال\u200cکننده").assertExists()
        // Each tap sends its own toggle request, two in all.
        assertEquals(2, stub.server.requests("artists/follow-toggle").size)
        // After unfollowing, the followed ids kept in preferences no longer include 11.
        val followed = runBlocking { (appGraph().appPreferencesProvider.get() as AppPreferences).followedArtistIds.first() }
        assertTrue(11L !in followed)
    }
}
