/*
 * Tests playback end to end: the PlayerController from the app graph, the Compose mini and full
 * players, audio ads, the server's stream policy, the media session service, and the queue and
 * sleep-timer logic. The UI tests launch MainActivity and drive the screen. The last three call
 * the controller directly with no activity and pump the main looper through awaitMain. notices
 * collects every message the NoticeCenter emits, so tests can check what the user was told.
 * closeTheApp releases both the main and the ad player after closing the activity, because the
 * controller is reached through the app graph rather than the activity.
 */
package com.cydedex.app.feature

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import com.cydedex.app.listHolding
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.RealTimeAudioTrack
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.player.PlaybackService
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.test.espresso.Espresso.pressBack
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.core.policy.AccessResolution
import com.cydedex.app.core.policy.AccessSubject
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The qualifiers give a narrow, 1400dp-tall screen, and RealTimeAudioTrack is installed as a
 * shadow for this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp", shadows = [RealTimeAudioTrack::class])
class PlayerTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * A getter, so each access fetches the controller from the app graph instead of holding it in
     * a field.
     */
    private val controller get() = appGraph().providePlayerControllerProvider.get() as PlayerController
    /**
     * Synchronized because notices are appended from the collecting coroutine while the test
     * thread reads them.
     */
    private val notices = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Stores a session with the given id and token; the user name is built from the id, so 2 gives
     * user2.
     */
    private fun signIn(userId: Long, token: String) = storeSignedInSession(userId, token, "user$userId")

    /** Starts the app, collects its notices and waits for home. */
    private fun launch() {
        val center = appGraph().noticeCenterProvider.get() as NoticeCenter
        // Unconfined runs the collector's start inside this call, so collection is already active
        // before the activity is launched.
        CoroutineScope(Dispatchers.Unconfined).launch { center.notices.collect { notices += it.message } }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Waits for feed text, so every test that launches starts from a loaded home.
        compose.waitForText("پیام امروز")
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun closeTheApp() {
        // Both players are released after the activity closes, so playback does not carry over
        // into the next test.
        scenario?.close()
        controller.player.release()
        controller.adPlayer.release()
    }

    private fun openHomeAlbum(title: String) {
        // Two scrolls of the feed: first to the albums heading, then to the requested album card.
        compose.listHolding("پیام امروز").apply { performScrollToNode(hasText("آلبوم‌ها")); performScrollToNode(hasText(title)) }
        compose.onNodeWithText(title).performClick()
        // Waits for text the collection screen shows before the caller taps on it.
        compose.waitForText("تصادفی")
    }

    /** Spends a user's free plays on the server, as another device of theirs would. */
    private fun spendFreePlays(token: String, times: Int) = repeat(times) {
        // Calls media/resolve for post 104 directly over HTTP, outside the app, so the server
        // counts a play against the given token.
        val connection = URL("${stub.server.baseUrl}wp-json/mobile/v1/media/resolve?post_id=104&format=json").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-USER-TOKEN", token)
        // Each call must answer 200; any other code stops the test here.
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /** The mini player's play/pause: the untitled button beside its texts. */
    private fun miniPlayPause() = compose.onNode(
        hasClickAction() and hasParent(hasClickAction() and hasAnyChild(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))) and
            !hasContentDescription("بعدی") and !hasContentDescription("رد کردن تبلیغ"),
    )

    @Test fun aTrackPlaysFromACollectionAndTheMiniAndFullPlayersDriveIt() {
        signIn(2, "token-reza")
        launch()
        // The stand-in's tracks last three seconds; repeating one keeps the current item steady.
        controller.cycleRepeatMode()
        // The second cycle lands on repeat one: off, then all, then one, the order the queue test
        // asserts.
        controller.cycleRepeatMode()
        openHomeAlbum("Sara Live")
        compose.onNodeWithText("Intro (Live)").performScrollTo().performClick()
        // Media ids join the post id and the track index, so the album's first track is 201-0.
        compose.waitUntilShown { controller.snapshot.value.currentMediaId == "201-0" && controller.player.isPlaying }
        // The whole album was queued, in order.
        assertEquals(listOf("201-0", "201-1", "201-2"), controller.snapshot.value.queue.map { it.id })
        val resolve = stub.server.requests("media/resolve").first()
        // The resolve call carries post 201, track 0 and the session token.
        assertEquals(listOf("201", "0", "token-reza"), listOf(resolve.param("post_id"), resolve.param("track"), resolve.userToken))
        // The mini player: its button pauses and plays, its next skips.
        compose.waitUntilShown { compose.onAllNodes(hasClickAction() and hasParent(hasAnyChild(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)))).fetchSemanticsNodes().isNotEmpty() }
        // Pause is checked through playWhenReady, which drops at once, while isPlaying also
        // depends on the player's state.
        miniPlayPause().performClick()
        compose.waitUntilShown { !controller.player.playWhenReady }
        miniPlayPause().performClick()
        compose.waitUntilShown { controller.player.isPlaying }
        compose.onNodeWithContentDescription("بعدی").performClick()
        // Next moves the current item from 201-0 to 201-1.
        compose.waitUntilShown { controller.snapshot.value.currentMediaId == "201-1" }
        // The full player: its source, lyrics and transport, like and follow.
        compose.onAllNodesWithText("Morning Rain (Live)").onLast().performClick()
        compose.waitForText("PLAYING FROM ALBUM")
        compose.onNodeWithText("Rain in the morning").assertExists()
        compose.waitUntilShown { controller.player.isPlaying }
        // Several nodes share this description; onLast takes the last one in the tree.
        compose.onAllNodesWithContentDescription("توقف").onLast().performClick()
        compose.waitUntilShown { !controller.player.playWhenReady }
        // The sleep timer: stop at the end of this track.
        compose.onNodeWithContentDescription("زمان‌سنج خواب").performScrollTo().performClick()
        compose.onNodeWithText("پایان آهنگ").performClick()
        // The snapshot's flag proves the timer was set, beyond the option's text.
        compose.waitUntilShown { controller.snapshot.value.sleepTimerEndOfTrack }
        compose.onNodeWithText("پایان آهنگ").assertExists()
        // The queue sheet lists what comes next; a row plays it.
        val timer = compose.onNodeWithContentDescription("زمان‌سنج خواب").fetchSemanticsNode().boundsInRoot
        // single() demands exactly one clickable node, other than the timer, whose vertical centre
        // is within 4 px of the timer's; a second match fails here.
        val queueButton = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().single { node ->
            // The untitled button on the sleep timer's row.
            kotlin.math.abs(node.boundsInRoot.center.y - timer.center.y) < 4f && node.boundsInRoot != timer
        }.id
        // The node is found again by its semantics id, since it has no text or description to
        // match.
        compose.onNode(SemanticsMatcher("queue") { it.id == queueButton }).performClick()
        compose.waitForText("در حال پخش")
        compose.onAllNodesWithText("Goodbye (Live)").onLast().performClick()
        // Tapping the queue row switched playback to the album's third track.
        compose.waitUntilShown { controller.snapshot.value.currentMediaId == "201-2" }
    }

    @Test fun audioAdsInterruptTracksAndEndBySkipOrByThemselves() {
        // An ad before every new track (interval 1), rotated in sequence and skippable after one
        // second. The first ad has no audio; the second has a wav served by the server.
        stub.server.override("config", "audio_ads", mapOf(
            "enabled" to true, "eligible" to true, "only_for_non_subscribers" to true, "interval" to 1, "rotation" to "sequence", "skip_after" to 1,
            "ads" to listOf(
                mapOf("id" to "ad-1", "title" to "Get VIP", "description" to "Listen without limits.", "audio" to "", "image" to "", "link" to "", "link_text" to ""),
                mapOf("id" to "ad-2", "title" to "Hear more", "description" to "A spoken ad.", "audio" to "{base}media/audio/ad-2.wav", "image" to "", "link" to "", "link_text" to ""),
            ),
        ))
        signIn(2, "token-reza")
        launch()
        controller.cycleRepeatMode()
        // Two cycles reach repeat one, as in the first test.
        controller.cycleRepeatMode()
        openHomeAlbum("Sara Live")
        compose.onNodeWithText("Intro (Live)").performScrollTo().performClick()
        // The first new track opens an ad break: the track waits while the ad is shown.
        compose.waitForText("Get VIP")
        // The first ad in sequence is ad-1, and the track stays paused behind it.
        assertEquals("ad-1", controller.snapshot.value.currentAd?.id)
        assertFalse(controller.player.isPlaying)
        // Its skip button comes after a second; skipping resumes the track.
        compose.waitUntilShown { compose.onAllNodesWithContentDescription("رد کردن تبلیغ").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("رد کردن تبلیغ").performClick()
        // Both must hold: the ad is cleared and the track is playing again.
        compose.waitUntilShown { controller.snapshot.value.currentAd == null && controller.player.isPlaying }
        // Skipping resumed the same track rather than advancing.
        assertEquals("201-0", controller.snapshot.value.currentMediaId)
        // The next track gets the next ad; this one has audio and ends by itself.
        compose.onNodeWithContentDescription("بعدی").performClick()
        // Sequence rotation gives the next track the second ad.
        compose.waitUntilShown { controller.snapshot.value.currentAd?.id == "ad-2" }
        // The ad's audio was fetched from the server.
        compose.waitUntilShown { stub.server.requests.any { it.path == "/media/audio/ad-2.wav" } }
        // No skip tap this time: the ad clears by itself and the track plays.
        compose.waitUntilShown { controller.snapshot.value.currentAd == null && controller.player.isPlaying }
        assertEquals("201-1", controller.snapshot.value.currentMediaId)
    }

    @Test fun aCollectionTheAppLetsPlayStillStopsAtTheServersDemoOnceTheFreePlaysAreSpent() {
        // One free track, with a one-second demo for category 42 only.
        stub.server.override("config", "stream_policy", mapOf("free_tracks_limit" to 1, "demo_seconds" to 1, "demo_apply_all" to false, "demo_categories" to listOf(42)))
        // Recommendations come back with no items.
        stub.server.override("recommendations", "items", emptyList<Any>())
        signIn(1, "token-sara")
        // The one free play is spent before launch, leaving none for the app.
        spendFreePlays("token-sara", 1)
        launch()
        openHomeAlbum("Old Stories")
        // Taps the collection's play button.
        compose.onNodeWithContentDescription("پخش").performScrollTo().performClick()
        compose.waitUntilShown { stub.server.requests("media/resolve").any { it.param("post_id") == "202" } }
        val first = stub.server.requests("media/resolve").first { it.param("post_id") == "202" }
        // The collection's resolve call went out with the session's token.
        assertEquals("token-sara", first.userToken)
        // The server answers with a one-second demo: the player stops there and says why.
        compose.waitUntilShown { notices.any { it.startsWith("پیش\u200cنمایش این محتوا به پایان رسید") } }
        val player = controller.player
        assertFalse(player.isPlaying)
        assertEquals("202-0", player.currentMediaItem?.mediaId)
        // The position stays within the one-second demo, at most 1,000 ms.
        assertTrue(player.currentPosition <= 1_000L)
    }

    @Test fun aGuestGetsTheServersFreePlayThenOnlyTheLoginPrompt() {
        // One free track per install and a zero-second demo, the rest as in the test above.
        stub.server.override("config", "stream_policy", mapOf("free_tracks_limit" to 1, "demo_seconds" to 0, "demo_apply_all" to false, "demo_categories" to listOf(42)))
        stub.server.override("recommendations", "items", emptyList<Any>())
        // No session is stored, so the app plays as a guest.
        launch()
        openHomeAlbum("Old Stories")
        compose.onNodeWithContentDescription("پخش").performScrollTo().performClick()
        // The collection's free first track: the server grants it as the install's one free play.
        compose.waitUntilShown { stub.server.requests.any { it.path == "/media/audio/202-0.wav" } }
        // grant=free_play in the audio URL's query shows that the server granted this as the free
        // play.
        assertEquals("free_play", stub.server.requests.first { it.path == "/media/audio/202-0.wav" }.query["grant"])
        // The next track asks the guest to log in; the player falls back to the free one, paused.
        compose.waitUntilShown { notices.any { it == "برای پخش این محتوا ابتدا وارد حساب کاربری شوید." } }
        // The guest is back on 202-0, paused.
        compose.waitUntilShown { controller.snapshot.value.currentMediaId == "202-0" && !controller.player.playWhenReady }
        // Neither later track's audio was ever fetched.
        assertTrue(stub.server.requests.none { it.path.startsWith("/media/audio/202-1") || it.path.startsWith("/media/audio/202-2") })
        // The app counts the play the server counted, so a gated single is refused too.
        val access = appGraph().accessPolicyRepositoryProvider.get() as AccessPolicyRepository
        // The repository's count of today's free single plays reaches 1, matching the play the
        // server counted.
        compose.waitUntilShown { access.state.value.freeSinglePlaysToday == 1 }
        val pulse = AccessSubject("Pulse", true, listOf(41), listOf(51), listOf(15, 11), listOf(35, 31), "single")
        // With the one free play used, authorizing the gated single resolves to LoginRequired.
        assertEquals(AccessResolution.LoginRequired, runBlocking { access.authorizeStream(pulse) }.resolution)
    }

    /** Runs the main looper, with real time for the stand-in, until the condition holds. */
    private fun awaitMain(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        // Each pass runs main-looper tasks due within 50 ms and then sleeps 10 ms of real time, so
        // both looper time and wall time advance. The assert fails the test once the deadline
        // passes.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * Builds a track whose stream URL points at the server's resolve endpoint for the post. The id
     * is the post id as text, so post 101 gives id 101.
     */
    private fun track(postId: Long, title: String, artistId: Long) = CollectionTrack(
        id = "$postId", title = title, artistNames = "", artworkUrl = "", downloadUrl = "", sourcePostId = postId,
        streamUrl = "${stub.server.baseUrl}wp-json/mobile/v1/media/resolve?post_id=$postId", artistIds = listOf(artistId),
    )

    @Test fun theMediaSessionOffersALikeButtonThatLikesTheCurrentTrack() {
        val center = appGraph().noticeCenterProvider.get() as NoticeCenter
        // This test launches no activity, so it starts its own notice collector.
        CoroutineScope(Dispatchers.Unconfined).launch { center.notices.collect { notices += it.message } }
        controller.cycleRepeatMode()
        controller.cycleRepeatMode()
        controller.playCollection("Morning Rain", listOf(track(101, "Morning Rain", 11), track(105, "Blue Cafe", 14)), 0, "single")
        // awaitMain rather than compose waits: no activity runs here, so the main looper is pumped
        // directly.
        awaitMain { controller.snapshot.value.currentMediaId == "101" }
        // A guest's like only asks them to log in.
        assertFalse(runBlocking { controller.toggleLikeCurrent() })
        assertEquals("برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید.", notices.last())
        // The session is stored only after the guest attempt, so the next like goes out with this
        // token.
        signIn(2, "token-reza")

        // Android starts the service; its session carries the player and a like button.
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        // single(): the service holds exactly one session.
        val session = service.sessions.single()
        // An identity check: the session wraps the controller's own player.
        assertTrue(session.player === controller.player)
        // There is one media button preference, labelled for liking while the track is not liked.
        val button = session.mediaButtonPreferences.single()
        assertEquals("پسندیدن", button.displayName)
        // A controller (the notification, a watch) sends the like command.
        val component = ComponentName(service, PlaybackService::class.java)
        // The binder from onBind is registered with the shadow application for this component, so
        // the MediaController's bind to the service is answered.
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        Shadows.shadowOf(service.application).setComponentNameAndServiceForBindService(component, binder)
        // buildAsync completes on the main looper, so the looper is pumped until the future is
        // done.
        val future = MediaController.Builder(service, SessionToken(service, component)).buildAsync()
        awaitMain { future.isDone }
        val mediaController = future.get()
        // The button's sessionCommand is asserted non-null with !!, and sending it runs the like.
        val result = mediaController.sendCustomCommand(button.sessionCommand!!, Bundle.EMPTY)
        awaitMain { result.isDone }
        assertEquals(SessionResult.RESULT_SUCCESS, result.get().resultCode)
        awaitMain { controller.snapshot.value.isLiked }
        val like = stub.server.requests("posts/like-toggle").single()
        assertEquals(listOf("101", "token-reza"), listOf(like.param("post_id"), like.userToken))
        // After the like, the button's label switches to the remove-from-likes text.
        awaitMain { session.mediaButtonPreferences.single().displayName == "حذف از علاقه\u200cمندی\u200cها" }
        // Following the current track's artist goes to its first artist.
        assertTrue(runBlocking { controller.toggleArtistFollowCurrent() })
        assertEquals("11", stub.server.requests("artists/follow-toggle").single().param("artist_id"))
        awaitMain { controller.snapshot.value.isArtistFollowed }
        mediaController.release()
    }

    @Test fun theQueueKeepsItsEntriesInStepAndRunsOnIntoRecommendations() {
        // Starts a three-track queue at index 0 without any activity.
        controller.playCollection("Mix", listOf(track(101, "Morning Rain", 11), track(102, "City Lights", 11), track(103, "Stone Road", 12)), 0, "page_queue")
        awaitMain { controller.snapshot.value.currentMediaId == "101" }
        // Paused so the queue does not advance while it is being edited.
        controller.player.pause()
        // Moving and removing change the player's items and the entries alike.
        controller.moveQueueItem(2, 1)
        controller.removeQueueItem(2)
        assertEquals(listOf("101", "103"), controller.snapshot.value.queue.map { it.id })
        // The player's own items match the snapshot's queue.
        assertEquals(listOf("101", "103"), List(controller.player.mediaItemCount) { controller.player.getMediaItemAt(it).mediaId })
        // Shuffle toggles; repeat goes off, all, one, off.
        controller.toggleShuffle()
        assertTrue(controller.player.shuffleModeEnabled)
        controller.toggleShuffle()
        // Starting from off, three cycles read all, one, off.
        val modes = List(3) { controller.cycleRepeatMode(); controller.player.repeatMode }
        assertEquals(listOf(Player.REPEAT_MODE_ALL, Player.REPEAT_MODE_ONE, Player.REPEAT_MODE_OFF), modes)
        // Previous on the first item starts it again; a seek moves within it.
        controller.seekTo(1_500L)
        assertEquals(1_500L, controller.player.currentPosition)
        controller.skipPrevious()
        awaitMain { controller.player.currentPosition == 0L }
        assertEquals("101", controller.snapshot.value.currentMediaId)
        // Reaching the last item asks for recommendations seeded by it, without what is queued.
        controller.playQueueItem(1)
        awaitMain { controller.snapshot.value.currentMediaId == "103" }
        // The recommendations have been appended once the queue holds more than its 2 entries.
        awaitMain { controller.snapshot.value.queue.size > 2 }
        val request = stub.server.requests("recommendations").single()
        assertEquals("103", request.param("seed_post_id"))
        // artist_ids carries the seed's artist, 12 for track 103.
        assertEquals("12", request.param("artist_ids"))
        // exclude_ids is comma-joined, and only its set of ids is checked, not the order.
        assertEquals(setOf("101", "103"), request.param("exclude_ids")!!.split(',').toSet())
        val added = controller.snapshot.value.queue.drop(2).map { it.id }
        // Appended items repeat neither queued id nor each other.
        assertTrue(added.none { it == "101" || it == "103" })
        assertEquals(added.size, added.toSet().size)
    }

    @Test fun theSleepTimerPausesAfterItsMinutesOrAtTheEndOfTheTrack() {
        controller.cycleRepeatMode()
        // Two cycles reach repeat one, so the first track loops while the minute runs.
        controller.cycleRepeatMode()
        controller.playCollection("Mix", listOf(track(101, "Morning Rain", 11), track(105, "Blue Cafe", 14)), 0, "page_queue")
        awaitMain { controller.player.isPlaying }
        controller.setSleepTimer(1)
        // A one-minute timer leaves 60,000 ms, with up to a second of slack allowed.
        assertTrue(controller.snapshot.value.sleepTimerRemainingMs!! in 59_000L..60_000L)
        // After 30 s of looper time, playback is still on.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(controller.player.playWhenReady)
        // Another 31 s passes the 60 s mark, and the timer pauses playback.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        awaitMain { !controller.player.playWhenReady }
        // The remaining time clears once the timer has fired.
        assertEquals(null, controller.snapshot.value.sleepTimerRemainingMs)
        // End of track: looping one track never ends it; the next automatic advance does.
        controller.togglePlayback()
        // One more cycle takes repeat one to off, so the track can end and advance.
        controller.cycleRepeatMode()
        controller.setSleepTimerEndOfTrack()
        // Playback advanced from 101 to 105 and paused there.
        awaitMain { controller.snapshot.value.currentMediaId == "105" && !controller.player.playWhenReady }
        // The end-of-track flag clears once it has fired.
        assertFalse(controller.snapshot.value.sleepTimerEndOfTrack)
    }
}
