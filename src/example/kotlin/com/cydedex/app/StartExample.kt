/*
 * Runs the app's start-up under Robolectric with native graphics and reports what it drew. The
 * content server starts first and its base URL goes into a system property before MainActivity
 * launches, so ServerSettings picks it up on every later read. The main looper is then advanced in
 * small steps, and once everything is idle the Compose semantics tree and the window's pixels are
 * read.
 */
package com.cydedex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.cydedex.stub.ContentServerStub
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: the host's part only. It starts the stand-in server, points the app at it,
 * launches MainActivity as Android would, lets the app's clock run until the start is over, then
 * prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        // use closes the server when the block ends, even after a failure inside it.
        ContentServerStub().start().use { server ->
            System.setProperty("musicsara.server", server.baseUrl)
            val scenario = ActivityScenario.launch(MainActivity::class.java)
            // 100 rounds of 100 ms give the app ten seconds of simulated clock. The real 20 ms
            // pause lets work on real background threads progress between rounds.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            compose.waitForIdle()
            // Walks each root level by level. generateSequence yields one level of children at a
            // time and ifEmpty { null } ends it at the first empty level, so every node's Text
            // values are gathered in level order.
            val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
                generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
            }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            println("Screen texts:\n" + texts.joinToString("\n") { "  $it" })
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The decor view must have been laid out by now, because a zero width or height
                // makes createBitmap throw.
                val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(image))
                // The relative path resolves against the working directory, and the target folder
                // must already exist or outputStream throws.
                File("target/start.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: target/start.png (${image.width}x${image.height})")
            }
        }
    }
}
