/*
 * Drives the video screen end to end under Robolectric: each test launches MainActivity, opens a
 * video from the home feed's horizontal rail, and checks the result in four places. These are the
 * Compose semantics tree, the Media3 Player held by the screen's PlayerView, the requests recorded
 * by the stub server, and the resume positions saved in AppPreferences. The rule chain keeps the
 * server running for the whole life of the Compose rule. Tests may set server refusals, overrides
 * or preferences before calling launch, and helpers that read the player need the scenario that
 * launch sets.
 */
package com.cydedex.app.feature

import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.swipe
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso.pressBack
import com.cydedex.app.MainActivity
import com.cydedex.app.RealTimeAudioTrack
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp", shadows = [RealTimeAudioTrack::class])
class VideoPlayerTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    /**
     * Outer rule first: the stub server starts before the Compose rule and stops after it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private val controller get() = appGraph().providePlayerControllerProvider.get() as PlayerController
    private val preferences get() = appGraph().appPreferencesProvider.get() as AppPreferences
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * The activity is closed before both players are released; when a test never launched,
     * scenario is null and only the releases run.
     */
    @After fun closeTheApp() {
        scenario?.close()
        controller.player.release()
        controller.adPlayer.release()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("پیام امروز")
    }

    /** Opens a video from the home feed's video rail. */
    private fun openHomeVideo(title: String) {
        // The feed is the first lazy list with a vertical scroll range; its semantics id is pinned
        // so the next matcher targets exactly that node.
        val feed = compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0].fetchSemanticsNode().id
        // Scrolling until Stone Road is composed brings the video rail into the tree, as a lazy
        // list holds only the items near its viewport.
        compose.onNode(SemanticsMatcher("feed") { it.id == feed }).performScrollToNode(hasText("Stone Road (Live Video)"))
        val rail = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange) and hasAnyDescendant(hasText("Stone Road (Live Video)"))
        val railId = compose.onNode(hasScrollToIndexAction() and rail).fetchSemanticsNode().id
        // The title is searched only inside the rail, and the first match is taken because onNode
        // would fail if the title matched more than one node there.
        compose.onAllNodes(hasText(title) and hasAnyAncestor(SemanticsMatcher("rail") { it.id == railId }))[0].performClick()
    }

    /** The video screen's own player, held by its PlayerView. */
    private fun videoPlayer(): Player {
        // Depth-first walk from the decor view on the main thread; with several PlayerViews the
        // last one visited wins, and with none the !! below throws.
        var found: Player? = null
        fun search(view: View) {
            if (view is PlayerView) found = view.player
            if (view is ViewGroup) (0 until view.childCount).forEach { search(view.getChildAt(it)) }
        }
        scenario!!.onActivity { search(it.window.decorView) }
        return found!!
    }

    /**
     * Both helpers return a boolean instead of asserting, so they can serve as waitUntilShown
     * conditions.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun describedAs(description: String) = compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    /** Pauses the opening playback, then puts the position at [seconds] with the ten-second buttons. */
    private fun pauseAt(seconds: Int) {
        compose.waitUntilShown { describedAs("توقف") }
        compose.onNodeWithContentDescription("توقف").performClick()
        compose.waitUntilShown { describedAs("پخش") }
        // Example: pauseAt(20) steps back three times to reach 0, which holds while playback is
        // still under 30 s, then forward twice to 20 s. Seconds must be a multiple of ten:
        // pauseAt(25) also makes two steps, so the wait below for 25000 never holds.
        repeat(3) { compose.onNodeWithContentDescription("۱۰ ثانیه عقب").performClick() }
        repeat(seconds / 10) { compose.onNodeWithContentDescription("۱۰ ثانیه جلو").performClick() }
        compose.waitUntilShown { videoPlayer().currentPosition == seconds * 1000L && describedAs("پخش") }
    }

    private fun resumePositions() = runBlocking { preferences.videoResumePositions.first() }

    @Test fun aVideoFromHomeStreamsChangesQualityAndSpeedAndResumesWhereItWasLeft() {
        launch()
        openHomeVideo("Morning Rain (Video)")
        // The first stream (360p) is resolved through media/resolve, then played.
        compose.waitForText("Morning Rain (Video)")
        compose.waitUntilShown { stub.server.requests.any { it.path == "/media/video/401-360p.mp4" } }
        // single() also asserts that exactly one resolve call was made before the 360p file was
        // fetched.
        val resolve = stub.server.requests("media/resolve").single()
        assertEquals(listOf("401", "360p", "stream"), listOf(resolve.param("post_id"), resolve.param("quality"), resolve.param("purpose")))
        pauseAt(20)
        compose.waitForText("0:20")
        compose.onNodeWithText("0:40").assertExists()
        // Quality: the 720p stream takes over at the same position, still paused.
        compose.onNodeWithText("360p").performClick()
        compose.waitForText("کیفیت پخش")
        compose.onNodeWithText("720p").performClick()
        compose.waitUntilShown { stub.server.requests.any { it.path == "/media/video/401-720p.mp4" } }
        assertEquals("720p", stub.server.requests("media/resolve").last().param("quality"))
        // Waiting for STATE_READY lets the 720p stream settle before its position and
        // playWhenReady are compared.
        compose.waitUntilShown { videoPlayer().playbackState == Player.STATE_READY }
        assertEquals(20_000L, videoPlayer().currentPosition)
        assertEquals(false, videoPlayer().playWhenReady)
        // Speed, from the more sheet.
        compose.onNodeWithContentDescription("بیشتر").performClick()
        compose.onNodeWithText("1x").assertExists()
        compose.onNodeWithText("سرعت پخش").performClick()
        compose.onNodeWithText("1.5x").performClick()
        compose.waitUntilShown { videoPlayer().playbackParameters.speed == 1.5f }
        // Leaving keeps the position; opening the video again offers it.
        compose.waitUntilShown { !shows("سرعت پخش") }
        compose.onNodeWithContentDescription("بازگشت").performClick()
        compose.waitForText("Stone Road (Live Video)")
        // Polled rather than read once, because the position may be written after the home screen
        // appears.
        compose.waitUntilShown { resumePositions()[401L] == 20_000L }
        openHomeVideo("Morning Rain (Video)")
        compose.waitForText("ادامه از 0:20")
        assertTrue(videoPlayer().currentPosition >= 20_000L)
    }

    @Test fun startingOverDropsTheSavedPositionAndTheEndClearsIt() {
        runBlocking { preferences.setVideoResumePosition(401, 25_000) }
        launch()
        openHomeVideo("Morning Rain (Video)")
        compose.waitForText("ادامه از 0:25")
        compose.onNodeWithText("از ابتدا").performClick()
        compose.waitUntilShown { resumePositions()[401L] == null && !shows("ادامه از 0:25") }
        assertTrue(videoPlayer().currentPosition < 25_000L)
        // Watched from 20 s to the end: the position saved on the way is cleared, and the end offers a replay.
        pauseAt(20)
        compose.onNodeWithContentDescription("پخش").performClick()
        // Playback runs from 0:20 to the end of the clip before the replay button shows, so this
        // wait gets its own 30000 limit.
        compose.waitUntilShown(30_000) { describedAs("پخش دوباره") }
        compose.waitUntilShown { resumePositions()[401L] == null }
        compose.onNodeWithContentDescription("پخش دوباره").performClick()
        compose.waitUntilShown { describedAs("توقف") }
        assertTrue(videoPlayer().currentPosition < 20_000L)
    }

    @Test fun doubleTapsSeekWithFeedbackDragsSetBrightnessAndVolumeAndTheLockStopsThem() {
        launch()
        openHomeVideo("Morning Rain (Video)")
        pauseAt(20)
        // Double taps: the right half goes ten seconds on, the left half back, each with its flash.
        compose.onRoot().performTouchInput { doubleClick(percentOffset(0.85f, 0.45f)) }
        compose.waitForText("+۱۰")
        // From the 20000 left by pauseAt, one forward double tap gives 30000 and one back double
        // tap returns to 20000.
        compose.waitUntilShown { videoPlayer().currentPosition == 30_000L }
        compose.waitUntilShown { !shows("+۱۰") }
        compose.onRoot().performTouchInput { doubleClick(percentOffset(0.15f, 0.45f)) }
        compose.waitForText("−۱۰")
        compose.waitUntilShown { videoPlayer().currentPosition == 20_000L }
        // Vertical drags: the left half sets the window's brightness, the right half the music volume.
        var activity: MainActivity? = null
        scenario!!.onActivity { activity = it }
        val window = activity!!.window
        // An upward 400 px swipe in the left half; the percent label shows the gesture was taken,
        // and brightness above 0.5 shows it went up.
        compose.onRoot().performTouchInput { swipe(Offset(width * 0.15f, centerY + 200f), Offset(width * 0.15f, centerY - 200f)) }
        compose.waitUntilShown { compose.onAllNodesWithText("٪", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(window.attributes.screenBrightness > 0.5f)
        val audio = activity!!.getSystemService(AudioManager::class.java)!!
        // Read before the swipe so the check is relative to the starting level.
        val volumeBefore = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        compose.onRoot().performTouchInput { swipe(Offset(width * 0.85f, centerY + 300f), Offset(width * 0.85f, centerY - 300f)) }
        compose.waitUntilShown { audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volumeBefore }
        // Locked, only the unlock button shows and double taps no longer seek.
        compose.waitUntilShown { describedAs("Lock") }
        compose.onNodeWithContentDescription("Lock").performClick()
        compose.waitUntilShown { describedAs("باز کردن قفل") && !describedAs("پخش") }
        compose.onRoot().performTouchInput { doubleClick(percentOffset(0.85f, 0.45f)) }
        // An ignored double tap gives nothing to wait for, so the main looper is run for a second
        // and Compose is idled before checking that neither a flash nor a seek happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        compose.waitForIdle()
        assertTrue(!shows("+۱۰"))
        assertEquals(20_000L, videoPlayer().currentPosition)
        compose.onNodeWithContentDescription("باز کردن قفل").performClick()
        compose.waitUntilShown { describedAs("پخش") }
    }

    @Test fun aFailedStreamOffersARetryAndARefusedOneSaysWhy() {
        // refuse matches path prefixes, so each /media/video/ file gets HTTP 503 while
        // media/resolve still answers; the app therefore reaches the file request and fails there.
        stub.server.refuse("media/video")
        // No free plays and no demo seconds: a guest's resolve of a gated post is refused
        // outright. Only Stone Road is expected to be gated, since Morning Rain plays after the
        // retry under the same policy.
        stub.server.override("config", "stream_policy", mapOf("free_tracks_limit" to 0, "demo_seconds" to 0, "demo_apply_all" to false, "demo_categories" to listOf(42)))
        launch()
        openHomeVideo("Morning Rain (Video)")
        compose.waitForText("پخش این ویدیو ممکن نشد. اتصال اینترنت را بررسی کنید.")
        stub.server.accept("media/video")
        compose.onNodeWithContentDescription("تلاش دوباره").performClick()
        // Either button is accepted, as the clip may already have ended by the time this check
        // runs.
        compose.waitUntilShown { describedAs("توقف") || describedAs("پخش دوباره") }
        pressBack()
        compose.waitForText("Stone Road (Live Video)")
        // A members-only video, for a guest with no free plays: the server's reason is shown.
        openHomeVideo("Stone Road (Live Video)")
        compose.waitForText("برای ادامه پخش، اشتراک ویژه تهیه کنید.")
        val refused = stub.server.requests("media/resolve").last()
        assertEquals("402", refused.param("post_id"))
        // The refusal comes from resolve, so no file under /media/video/402 is ever requested.
        assertTrue(stub.server.requests.none { it.path.startsWith("/media/video/402") })
    }
}
