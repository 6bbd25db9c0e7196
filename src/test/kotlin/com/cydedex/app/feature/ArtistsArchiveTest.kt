package com.cydedex.app.feature

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ArtistsArchiveTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }

    @Test fun theArtistsArchiveListsSearchesAndOpensAnArtist() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("پیام امروز")
        // The home feed's artists section opens the archive.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("هنرمندان"))
        val title = compose.onNodeWithText("هنرمندان").fetchSemanticsNode().boundsInRoot
        compose.onAllNodesWithText("نمایش بیشتر")
            .filter(SemanticsMatcher("beside the title") { kotlin.math.abs(it.boundsInRoot.center.y - title.center.y) < 30f })
            .onFirst().performClick()
        compose.waitForText("Lena Jazz Trio")
        assertEquals(1, compose.onAllNodesWithText("DJ Arash").fetchSemanticsNodes().size)
        val first = stub.server.requests("artists/archive")
        assertEquals(listOf("1"), first.map { it.param("page") })

        compose.onNodeWithContentDescription("جستجوی هنرمند").performClick()
        compose.waitForText("جستجوی هنرمند")
        compose.onNode(hasSetTextAction()).performTextInput("sara")
        // The sheet's button (the tab bar has a "search" tab too).
        compose.onAllNodesWithText("جستجو").onLast().performClick()
        compose.waitUntilShown { !compose.shown("DJ Arash") && compose.shown("Radio Sara") }
        compose.onNodeWithText("Sara Nouri").assertExists()
        assertEquals("sara", stub.server.requests("artists/archive").last().param("search"))

        compose.onNodeWithText("Sara Nouri").performClick()
        compose.waitUntilShown { stub.server.requests("artists/page").isNotEmpty() }
        assertEquals("11", stub.server.requests("artists/page").single().param("artist_id"))
    }
}
