/*
 * Tests the album and playlist detail screen with a real player. Each test stores a session,
 * launches MainActivity against the stub server, and drives the hero's buttons, a track's options
 * and the download sheet. It checks PlayerController's snapshot, the liked-track preference, the
 * download repository and the requests the stub recorded. After each test the activity is closed
 * and both players are released.
 */
package com.cydedex.app.feature

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.listHolding
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.RealTimeAudioTrack
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.downloader.DefaultDownloadRepository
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

/**
 * A tall 360 by 1400 dp screen; RealTimeAudioTrack is installed as a Robolectric shadow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp", shadows = [RealTimeAudioTrack::class])
class CollectionTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private val controller get() = appGraph().providePlayerControllerProvider.get() as PlayerController
    private val preferences get() = appGraph().appPreferencesProvider.get() as AppPreferences
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Stores a session whose name is "user" plus the id, for example "user2" for id 2.
     */
    private fun signIn(userId: Long, token: String) = storeSignedInSession(userId, token, "user$userId")

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("پیام امروز")
    }

    @After fun closeTheApp() {
        scenario?.close()
        // Both players are released after the activity closes.
        controller.player.release()
        controller.adPlayer.release()
    }

    /** The untitled button on the same row as a text's [index]th node (the hero's options beside its title). */
    private fun buttonBeside(text: String, index: Int): SemanticsNodeInteraction {
        // The bounds of the chosen occurrence of the text.
        val anchor = compose.onAllNodesWithText(text)[index].fetchSemanticsNode().boundsInRoot
        // Requires exactly one clickable node without a Text property whose centre lies within 8
        // px of the anchor's row. For example, an anchor centred at y=300 accepts nodes centred
        // between 292 and 308; none or two such nodes fail the test.
        val id = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().single { node ->
            kotlin.math.abs(node.boundsInRoot.center.y - anchor.center.y) < 8f && node.config.none { it.key.name == "Text" }
        }.id
        // The node is matched by its semantics id from here on.
        return compose.onNode(SemanticsMatcher("beside $text") { it.id == id })
    }

    @Test fun anAlbumFromHomePlaysShufflesLikesAndDownloadsAll() {
        // User 2 gets a subscription on the stub, so the downloads at the end are allowed.
        stub.server.grantSubscription(2)
        signIn(2, "token-reza")
        launch()
        // Scrolls the feed to the albums section, then to this album within it.
        compose.listHolding("پیام امروز").apply { performScrollToNode(hasText("آلبوم‌ها")); performScrollToNode(hasText("Sara Live")) }
        compose.onNodeWithText("Sara Live").performClick()
        // The hero: title, artist, type and count; then the track rows.
        compose.waitForText("آلبوم . 3 قطعه")
        listOf("Intro (Live)", "Morning Rain (Live)", "Goodbye (Live)").forEach { compose.onNodeWithText(it, substring = true).assertExists() }
        // Play all starts the album from its first track.
        controller.cycleRepeatMode()
        controller.cycleRepeatMode()
        compose.onNodeWithContentDescription("پخش").performScrollTo().performClick()
        // Track ids are the album post id and the track index, so "201-0" is the first track.
        compose.waitUntilShown { controller.snapshot.value.currentMediaId == "201-0" && controller.player.isPlaying }
        val snapshot = controller.snapshot.value
        assertEquals(listOf("201-0", "201-1", "201-2"), snapshot.queue.map { it.id })
        // The snapshot records the source's title and type.
        assertEquals(listOf("Sara Live", "album"), listOf(snapshot.sourceTitle, snapshot.sourceType))
        // While it plays, the hero's button pauses it.
        compose.waitUntilShown { compose.onAllNodesWithContentDescription("توقف").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("توقف").performClick()
        // playWhenReady turning false shows that the pause took effect.
        compose.waitUntilShown { !controller.player.playWhenReady }
        // Shuffle keeps the first track first and the rest in some order.
        compose.onNodeWithText("تصادفی").performClick()
        compose.waitUntilShown { controller.player.playWhenReady }
        // Shuffle keeps 201-0 first, and the set check shows no track was lost or added.
        assertEquals("201-0", controller.snapshot.value.queue.first().id)
        assertEquals(setOf("201-0", "201-1", "201-2"), controller.snapshot.value.queue.map { it.id }.toSet())
        // A track's options like it (its album post on the server).
        compose.onNodeWithText("Goodbye (Live)", substring = true).performTouchInput { longClick() }
        // The long press opened the track's options.
        compose.onNodeWithText("افزودن به علاقه\u200cمندی\u200cها").performClick()
        compose.waitUntilShown { stub.server.requests("posts/like-toggle").isNotEmpty() }
        // The like goes to the album post, 201, not to a per-track id.
        assertEquals("201", stub.server.requests("posts/like-toggle").single().param("post_id"))
        // Locally, the liked set holds the track id "201-2", the third track.
        compose.waitUntilShown { runBlocking { preferences.likedTrackIds.first() }.contains("201-2") }
        // The album's options download all of it after a confirmation.
        compose.waitUntilShown { compose.onAllNodesWithText("اشتراک\u200cگذاری").fetchSemanticsNodes().isEmpty() }
        buttonBeside("Sara Live", 1).performClick() // [0] is the top bar's title, beside the back button
        compose.onNodeWithText("دانلود").performClick()
        // The confirmation counts the tracks to be queued.
        compose.waitForText("3 قطعه برای دانلود اضافه می‌شود.")
        compose.onNodeWithText("شروع دانلود").performClick()
        val downloads = appGraph().defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository
        compose.waitUntilShown { runBlocking { downloads.observeDownloads().first() }.size == 3 }
        val urls = runBlocking { downloads.observeDownloads().first() }.map { it.remoteUrl }.toSet()
        // One resolve URL per track index, 0 to 2, at quality 320; for example, track=2 is the
        // last track.
        assertEquals((0..2).map { "${stub.server.baseUrl}wp-json/mobile/v1/media/resolve?post_id=201&track=$it&quality=320" }.toSet(), urls)
    }

    @Test fun aPlaylistLoadsFromTheServerAfterAnErrorAndItsDownloadsNeedASubscription() {
        signIn(1, "token-sara")
        stub.server.refuse("content/512")
        launch()
        // The clickable node with an empty content description leads to the entry for the user's
        // playlists.
        compose.onNode(hasContentDescription("") and hasClickAction()).performClick()
        compose.onNodeWithText("پلی‌لیست‌های من").performClick()
        compose.waitForText("Workout")
        compose.onNodeWithText("Workout").performClick()
        // The route carries no seed, so the page comes from content/{id}; a refusal shows the error.
        compose.waitForText("دریافت صفحه پلی‌لیست ناموفق بود.")
        stub.server.accept("content/512")
        // The stub accepts again, so the retry loads the page.
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("پلی\u200cلیست . 1 قطعه")
        compose.onNodeWithText("Stone Road", substring = true).assertExists()
        val requests = stub.server.requests("content/512")
        // Two fetches were made: the refused one and the retry.
        assertEquals(2, requests.size)
        // The request carries the signed-in session's token.
        assertEquals("token-sara", requests.last().userToken)
        // Downloads need a subscription: the whole batch is refused and the sheet offers one.
        buttonBeside("Workout", 1).performClick()
        compose.onNodeWithText("دانلود").performClick()
        compose.onNodeWithText("شروع دانلود").performClick()
        // The refusal brings up the subscription offer.
        compose.waitForText("خرید اشتراک")
        val downloads = appGraph().defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository
        // No track of the batch was queued.
        assertTrue(runBlocking { downloads.observeDownloads().first() }.isEmpty())
    }
}
