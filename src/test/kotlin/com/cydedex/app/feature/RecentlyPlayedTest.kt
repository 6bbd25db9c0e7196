/*
 * Checks that playback writes to the recently played history and that the profile screen lists it.
 * The Robolectric qualifiers fix the screen size for layout. recentIds reads the most recent track
 * ids straight from the database through the app graph and is polled until playback has written
 * them. The first test starts a track from the home screen and follows it to the list. The second
 * drives PlayerController directly to show that a replay moves an id to the front without adding
 * it twice.
 */
package com.cydedex.app.feature

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.database.AppDatabase
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecentlyPlayedTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    /**
     * The server rule wraps the compose rule, so it starts before the activity's first requests
     * and stops after it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** The activity goes away with its test, so nothing of it keeps running into the next one. */
    @After fun closeActivity() {
        scenario?.close()
    }

    private fun outsideDrawer(matcher: SemanticsMatcher) =
        matcher and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))

    private fun recentIds() = runBlocking {
        (appGraph().provideDatabaseProvider.get() as AppDatabase).recentlyPlayedDao().recentTrackIds(10)
    }

    @Test fun aPlayedTrackIsRecordedAndListedInRecentlyPlayed() {
        launch()
        compose.waitForText("Morning Rain")
        // Clicking the first clickable node with this title plays it, and with this server data
        // its id is 101.
        compose.onAllNodes(hasText("Morning Rain") and hasClickAction()).onFirst().performClick()
        compose.waitUntilShown { recentIds().isNotEmpty() }
        // Exactly one id is stored, so one play records one entry.
        assertEquals(listOf("101"), recentIds())

        compose.onNode(outsideDrawer(hasText("پروفایل"))).performClick()
        compose.waitUntilShown { compose.onAllNodes(outsideDrawer(hasText("اخیراً"))).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo brings the entry into view before the click, since it may sit below the
        // visible part of the profile.
        compose.onNode(outsideDrawer(hasText("اخیراً"))).performScrollTo().performClick()
        compose.waitForText("پیش تر شنیده اید")
        compose.waitForText("Morning Rain")
    }

    @Test fun aReplayedTrackMovesToTheTopAndIsKeptOnce() {
        launch()
        compose.waitForText("خانه")
        val player = appGraph().providePlayerControllerProvider.get() as PlayerController
        fun track(id: String, postId: Long) = CollectionTrack(id = id, title = "t$postId", artistNames = "", artworkUrl = "",
            streamUrl = "${stub.server.baseUrl}wp-json/mobile/v1/media/resolve?post_id=$postId", downloadUrl = "", sourcePostId = postId)
        // runOnIdle runs the call once the UI is idle; playback starts at index 0, so 102 is
        // recorded first.
        compose.runOnIdle { player.playCollection("Mix", listOf(track("102", 102), track("103", 103)), 0, "downloads") }
        compose.waitUntilShown { recentIds() == listOf("102") }
        // Paused, so the 3-second tracks do not run on by themselves while the test skips between them.
        compose.runOnIdle { player.player.pause() }
        // Moving to 103 records it ahead of 102.
        compose.runOnIdle { player.player.seekToNextMediaItem() }
        compose.waitUntilShown { recentIds() == listOf("103", "102") }
        // Going back to item 0 replays 102, and the list still has two entries, so the replay
        // moved 102 to the front instead of adding a second row.
        compose.runOnIdle { player.player.seekToDefaultPosition(0) }
        compose.waitUntilShown { recentIds() == listOf("102", "103") }
    }
}
