/*
 * Checks the blog tab end to end and tests its HTML parser on its own. The UI tests launch
 * MainActivity against the stub server and open the blog from its icon. They then follow posts,
 * links, tags, the filter sheet and paging, matching the screen against the blog/posts requests
 * the stub recorded. Link taps are checked through the intents Robolectric captures, so no browser
 * is involved. The last test calls parseBlogContentBlocks directly with HTML and plain-text bodies
 * and checks the blocks it returns, in order.
 */
package com.cydedex.app.feature

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.feature.blog.BLOG_LINK_TAG
import com.cydedex.app.feature.blog.BlogContentBlock
import com.cydedex.app.feature.blog.parseBlogContentBlocks
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlogTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * Returns the scenario so a test can read the intents its activity started.
     */
    private fun openBlog(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.onNodeWithContentDescription("وبلاگ").performClick()
        // A post title from the first page marks the list as loaded.
        compose.waitForText("Review: Pulse by DJ Arash")
        return scenario
    }

    /** The ACTION_VIEW intents the activity started since the last call. */
    private fun browserIntents(scenario: ActivityScenario<MainActivity>): List<Intent> {
        val started = ArrayList<Intent>()
        // Each nextStartedActivity call removes one captured intent and returns null once none are
        // left, which ends the sequence. Each call therefore drains the queue, and a later call
        // sees only newer intents.
        scenario.onActivity { activity -> generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started += it } }
        return started.filter { it.action == Intent.ACTION_VIEW }
    }

    /** The screen's vertical list: the post list or the article. */
    private fun list() = compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    @Test fun aPostFromTheBlogTabShowsItsBlocksAndAsksBeforeALinkLeavesTheApp() {
        val scenario = openBlog()
        compose.onNodeWithText("Sara Live is released").performClick()
        compose.waitForText("Three songs, recorded in Tehran.")
        // single() shows the post was fetched once, asking for 6 related posts.
        assertEquals("6", stub.server.requests("blog/posts/701").single().param("related_per_page"))
        compose.onNodeWithText("The live album Sara Live is out today.").assertExists()
        compose.onNodeWithText("pop").assertExists()
        compose.onNodeWithText("live").assertExists()

        // A link asks first; cancelling stays in the app.
        val link = compose.onNodeWithText("See the tour dates").onChildren().filterToOne(hasClickAction())
        // The link is the paragraph node's one clickable child; OnClick runs as a semantics
        // action, so no touch point inside the text is needed.
        link.performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("خروج از برنامه")
        // The dialog shows the full target URL before leaving.
        compose.onNodeWithText("https://example.com/sara-live/tour").assertExists()
        compose.onNodeWithText("انصراف").performClick()
        compose.waitUntilShown { !compose.shown("خروج از برنامه") }
        // Cancelling started no activity, and this call also drains the queue for the next check.
        assertTrue(browserIntents(scenario).isEmpty())
        // Confirming hands the link to the browser.
        link.performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("باز کردن در مرورگر")
        compose.onNodeWithText("باز کردن در مرورگر").performClick()
        compose.waitUntilShown { !compose.shown("خروج از برنامه") }
        // Exactly one ACTION_VIEW intent was started, carrying the link's URI.
        assertEquals(listOf(Uri.parse("https://example.com/sara-live/tour")), browserIntents(scenario).map { it.data })

        // The video block's play button streams the file in place.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Three songs, recorded in Tehran.")))
            .performSemanticsAction(SemanticsActions.OnClick)
        // The play button is the clickable node beside the video's caption; streaming shows up as
        // a request for the file's path on the stub.
        compose.waitUntilShown { stub.server.requests.any { it.path == "/media/video/701.mp4" } }
    }

    @Test fun aRelatedPostOpensAndItsTagFiltersTheBlogList() {
        openBlog()
        compose.onNodeWithText("Sara Live is released").performClick()
        compose.waitForText("Three songs, recorded in Tehran.")
        // Scrolls the article down to its related posts.
        list().performScrollToNode(hasText("Kian Band announces a tour"))
        compose.onNodeWithText("Kian Band announces a tour").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("Kian Band will play ten cities.")

        // The post's tag goes back to the list, filtered by that tag alone.
        compose.onNodeWithText("live").performSemanticsAction(SemanticsActions.OnClick)
        // The tag was tapped inside the related post; the list request then carries that tag as
        // its filter.
        compose.waitUntilShown { stub.server.requests("blog/posts").any { it.param("tag") == "live" } }
        // A post without the tag must disappear, which proves the list was replaced.
        compose.waitUntilShown { !compose.shown("Review: Pulse by DJ Arash") }
        compose.waitForText("Kian Band announces a tour")
        // The filter button's badge counts active filters, so one tag shows 1.
        compose.onNodeWithContentDescription("جستجو و فیلتر وبلاگ").assert(hasText("1"))
    }

    @Test fun theTopBarFilterSheetAppliesACategoryAndASearchThenClearsThem() {
        openBlog()
        compose.onNodeWithContentDescription("جستجو و فیلتر وبلاگ").performClick()
        compose.waitForText("جستجو و فیلتر نوشته‌ها")
        // The chip label carries the category's post count from the server's answer.
        compose.onNodeWithText("Reviews (3)").performClick()
        compose.onNodeWithText("اعمال").performClick()
        compose.waitUntilShown { stub.server.requests("blog/posts").any { it.param("category") == "reviews" } }
        compose.waitUntilShown { !compose.shown("Sara Live is released") }
        compose.onNodeWithText("Review: Pulse by DJ Arash").assertExists()
        // One category is active, so the badge shows 1.
        compose.onNodeWithContentDescription("جستجو و فیلتر وبلاگ").assert(hasText("1"))

        // The sheet opens on the filters in force; the keyboard's search action applies the text.
        compose.onNodeWithContentDescription("جستجو و فیلتر وبلاگ").performClick()
        compose.waitForText("جستجو و فیلتر نوشته‌ها")
        // Spaces are typed around the word; the request's search is "winter", so the text is
        // trimmed first.
        compose.onNode(hasSetTextAction()).performTextInput("  winter ")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntilShown { !compose.shown("Review: Pulse by DJ Arash") }
        val searched = stub.server.requests("blog/posts").last()
        assertEquals("winter", searched.param("search"))
        // The earlier category stays, so search and category combine in one request.
        assertEquals("reviews", searched.param("category"))
        compose.onNodeWithText("Review: Winter Set").assertExists()
        // One category plus one search makes the badge 2.
        compose.onNodeWithContentDescription("جستجو و فیلتر وبلاگ").assert(hasText("2"))

        // Clearing drops every filter; the list keeps its place, so the first post is scrolled to.
        compose.onNodeWithContentDescription("جستجو و فیلتر وبلاگ").performClick()
        compose.waitForText("پاک کردن همه")
        compose.onNodeWithText("پاک کردن همه").performClick()
        // Waits for a request without a category, which is the one clearing made.
        compose.waitUntilShown { stub.server.requests("blog/posts").last().param("category") == null }
        val cleared = stub.server.requests("blog/posts").last()
        assertNull(cleared.param("search"))
        assertNull(cleared.param("category"))
        // This scroll throws if the first post is not in the list.
        list().performScrollToNode(hasText("Sara Live is released"))
    }

    @Test fun theListLoadsTheNextPageAtItsEnd() {
        openBlog()
        val first = stub.server.requests("blog/posts").single()
        assertEquals("1", first.param("page"))
        // The first page asks for 10 posts.
        assertEquals("10", first.param("per_page"))
        val list = list()
        // Reaching the last post of page one makes the list request page 2.
        list.performScrollToNode(hasText("Weekly picks 3"))
        compose.waitUntilShown { stub.server.requests("blog/posts").any { it.param("page") == "2" } }
        // The second page's answer may still be on its way when the server has seen the request.
        compose.waitUntilShown { runCatching { list.performScrollToNode(hasText("The year in music")) }.isSuccess }
        // The retry above turns a failed scroll, while the item is still missing, into another
        // attempt. Exactly two list requests were made, so page 2 was not asked for twice.
        assertEquals(2, stub.server.requests("blog/posts").size)
    }

    @Test fun aRefusedListShowsTheErrorAndRetryLoadsIt() {
        // Every blog/posts request fails until accept is called, so the tab opens on the error.
        stub.server.refuse("blog/posts")
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        compose.onNodeWithContentDescription("وبلاگ").performClick()
        compose.waitForText("خطای وب‌سرویس")
        stub.server.accept("blog/posts")
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitForText("Review: Pulse by DJ Arash")
    }

    @Test fun thePostBodyIsReadIntoBlocks() {
        // The second argument is the plain-text body; here the HTML alone supplies the blocks.
        val blocks = parseBlogContentBlocks(
            "<h2>Tour &amp; dates</h2><p>Go <a href='https://x.test/a'>here <b>now</b></a> please</p>" +
                "<ul><li>one</li><li>two</li></ul><ol><li>first</li><li>second</li></ol>" +
                "<blockquote><p>said it</p></blockquote><pre>line 1\nline 2</pre><script>var x = 1;</script>" +
                "<figure><img src=\"https://x.test/i.png\"><figcaption>A photo</figcaption></figure>" +
                "<video poster=\"https://x.test/p.png\"><source src=\"https://x.test/v.mp4\">no video</video>" +
                "<iframe src=\"https://x.test/embed\"></iframe>",
            "",
        )
        // Entities are decoded and the heading level is kept.
        assertEquals(BlogContentBlock.Heading(AnnotatedString("Tour & dates"), 2), blocks[0])
        val paragraph = blocks[1] as BlogContentBlock.Paragraph
        // Inline tags are dropped from the text, but their words stay.
        assertEquals("Go here now please", paragraph.text.text)
        // The link becomes one annotation tagged BLOG_LINK_TAG, spanning its whole anchor text,
        // nested bold included.
        val link = paragraph.text.getStringAnnotations(BLOG_LINK_TAG, 0, paragraph.text.length).single()
        assertEquals("https://x.test/a" to "here now", link.item to paragraph.text.text.substring(link.start, link.end))
        // Unordered items get a bullet marker; ordered ones get a running number with a dot.
        assertEquals(
            listOf("\u2022" to "one", "\u2022" to "two", "1." to "first", "2." to "second"),
            blocks.subList(2, 6).map { (it as BlogContentBlock.ListItem).marker to it.text.text },
        )
        // The paragraph inside the blockquote becomes one quote block.
        assertEquals("said it", (blocks[6] as BlogContentBlock.Quote).text.text)
        // Preformatted text keeps its newline.
        assertEquals(BlogContentBlock.Code("line 1\nline 2"), blocks[7])
        // The script yields no block: the image follows the code block directly, with its
        // figcaption as caption.
        assertEquals(BlogContentBlock.Image("https://x.test/i.png", "A photo"), blocks[8])
        // A video takes the URL of its source element and its poster; the fallback text becomes no
        // block.
        assertEquals(BlogContentBlock.Video("https://x.test/v.mp4", "https://x.test/p.png"), blocks[9])
        assertEquals(BlogContentBlock.Embed("https://x.test/embed"), blocks[10])
        // Eleven blocks in all, so nothing else was emitted.
        assertEquals(11, blocks.size)
        // Without HTML, content_text is split into paragraphs at blank lines.
        assertEquals(
            listOf("One.", "Two."),
            parseBlogContentBlocks(" ", "One.\n\n  \nTwo.\n").map { (it as BlogContentBlock.Paragraph).text.text },
        )
        // With both bodies empty, no blocks are produced.
        assertTrue(parseBlogContentBlocks("", "").isEmpty())
    }
}
