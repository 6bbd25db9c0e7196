/*
 * Drives the search screen end to end against the stub server. Each test launches MainActivity,
 * reaches the search tab from the home screen, and then checks two things: what Compose shows and
 * which requests the server recorded. The rule chain starts the stub before the empty compose
 * rule, so any activity a test launches finds the server already running. The scenario is kept in
 * a field so the After method can close whatever was launched. openActiveSearch must run before
 * search, because search types into the single editable field that only the active search shows.
 */
package com.cydedex.app.feature

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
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
class SearchTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    /**
     * RuleChain makes the stub the outer rule, so it is up before the compose rule starts and torn
     * down after it ends.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    /**
     * Stays null until a test launches the app, and close() tolerates that null.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }

    /** Starts the app, opens the search tab and its active search. */
    private fun openActiveSearch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Each wait blocks until the text is on screen, so the next tap lands on a settled screen
        // and not on one still loading.
        compose.waitForText("خانه")
        // The label can match several nodes, and the first match is the one tapped.
        compose.onAllNodesWithText("جستجو").onFirst().performClick()
        compose.waitForText("Jazz")
        compose.onNodeWithText("جستجوی مقاله، خلاصه ‌کتاب...").performClick()
        // The empty-history text shows the active search opened with no stored queries, which is
        // the state both search tests start from.
        compose.waitForText("تاریخچه جستجو خالی است")
    }

    private fun search(query: String) {
        // hasSetTextAction picks out the editable field, and onNode fails if there are none or
        // several.
        val field = compose.onNode(hasSetTextAction())
        // Clearing first makes each call replace the previous query instead of appending to it.
        field.performTextClearance()
        field.performTextInput(query)
        // The IME action is what submits the query, so typing alone does not start a search.
        field.performImeAction()
    }

    @Test fun aSearchShowsItsResultsByTypeAndIsKeptInTheHistory() {
        openActiveSearch()
        search("rain")
        compose.waitForText("Summer Rain")
        compose.onNodeWithText("Morning Rain (Video)").assertExists()
        // single() proves exactly one search request was sent for the type-and-submit, and that it
        // carried the query in the s parameter.
        assertEquals("rain", stub.server.requests("search").single().param("s"))
        // The video tab keeps only the videos.
        compose.onNodeWithText("ویدیو").performClick()
        // The tab switch filters the list asynchronously, so this waits for the text result to
        // disappear.
        compose.waitUntilShown { !compose.shown("Summer Rain") }
        compose.onNodeWithText("Morning Rain (Video)").assertExists()

        // With the field cleared, the history lists the searches; each can be removed.
        search("jazz")
        compose.waitForText("Blue Cafe")
        // Clearing the field without submitting turns the screen from results back to the history
        // list.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.waitForText("جستجوهای اخیر")
        compose.onNodeWithText("rain").assertExists()
        // The newest entry comes first.
        compose.onAllNodes(hasContentDescription("حذف تاریخچه")).onFirst().performClick()
        compose.waitUntilShown { !compose.shown("jazz") }
        compose.onNodeWithText("rain").assertExists()
        // Tapping an entry searches it again; clearing empties the history.
        compose.onNodeWithText("rain").performClick()
        // The result appearing shows the history row ran the rain search again.
        compose.waitForText("Summer Rain")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText("پاک کردن تاریخچه").performClick()
        compose.waitForText("تاریخچه جستجو خالی است")
    }

    @Test fun noMatchShowsTheEmptyStateAndAFailedSearchCanBeRetried() {
        openActiveSearch()
        search("zzzz")
        compose.waitForText("نتیجه\u200cای پیدا نشد")
        // refuse makes the stub fail search requests until accept is called, so the next query
        // ends in the error state.
        stub.server.refuse("search")
        search("stone")
        compose.waitForText("جستجو با خطا روبه‌رو شد.")
        stub.server.accept("search")
        // The retry re-sends the last query, stone, and it succeeds now that the server accepts
        // search again.
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("Stone Road")
    }

    @Test fun aGenreOpensItsArchive() {
        // The app is launched directly here, because the genre cards sit on the search tab's idle
        // screen and the active search is not needed.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.onAllNodesWithText("جستجو").onFirst().performClick()
        compose.waitForText("Jazz")
        // The title reads on its card, the fourth card colour, #E8115B.
        val layout = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the title's layout, whose style carries the
        // colour the text is drawn in.
        compose.onNodeWithText("Jazz").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        // Sorting puts the brighter luminance first whichever side it came from, so the ratio
        // below is never under 1.
        val (light, dark) = listOf(layout.single().layoutInput.style.color.luminance(), Color(0xFFE8115B).luminance()).sortedDescending()
        // This is the contrast ratio of the two luminances. For example, 1.0 against 0.2 gives
        // 1.05 / 0.25 = 4.2, which passes the 3 bound.
        assertTrue((light + 0.05f) / (dark + 0.05f) >= 3f)
        compose.onNodeWithText("Jazz").performClick()
        compose.waitForText("Blue Cafe")
        // The genre's id reaches the archive request as genre_id, and single() shows the archive
        // was loaded once.
        assertEquals("34", stub.server.requests("archive").single().param("genre_id"))
        // The genre name stays on the archive screen that opens.
        compose.onNodeWithText("Jazz").assertExists()
    }
}
