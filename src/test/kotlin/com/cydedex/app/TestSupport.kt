package com.cydedex.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.stub.ContentServerStub
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the stand-in content server and points the app's server setting at it. */
class StubServerRule : ExternalResource() {
    lateinit var server: ContentServerStub

    override fun before() {
        resetAppData()
        server = ContentServerStub().start()
        System.setProperty("musicsara.server", server.baseUrl)
    }

    override fun after() {
        // An edit of the app's DataStore runs its change in the caller's context, often the main
        // thread. Edits still queued are let finish before Robolectric resets the main looper, or the
        // store would stay locked for the next test: an empty edit from another thread ends after them.
        val drained = java.util.concurrent.CompletableFuture.runAsync { runBlocking { appDataStore().edit { } } }
        val deadline = System.currentTimeMillis() + 10_000
        while (!drained.isDone && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        check(drained.isDone) { "The app's DataStore is still busy" }
        server.close()
        System.clearProperty("musicsara.server")
    }
}

/**
 * Robolectric keeps static state between tests, and the DataStore behind AppPreferences is one per
 * process: its contents are cleared so each test starts with fresh app data, as a new install does.
 */
fun resetAppData() = runBlocking<Unit> {
    appDataStore().edit { it.clear() }
}

@Suppress("UNCHECKED_CAST")
private fun appDataStore(): DataStore<Preferences> =
    Class.forName("com.cydedex.app.core.preferences.AppPreferencesKt")
        .getMethod("access\$getDataStore", Context::class.java)
        .invoke(null, ApplicationProvider.getApplicationContext<Context>()) as DataStore<Preferences>

/** Stores a signed-in session, as a login leaves it, and waits until the app's preferences hold it. */
fun storeSignedInSession(
    userId: Long = 1,
    token: String = "token-sara",
    name: String = "sara",
    email: String? = null,
    subscriber: Boolean = false,
) = runBlocking<Unit> {
    val preferences = appGraph().appPreferencesProvider.get() as AppPreferences
    preferences.storeSession(UserSession(userId, token, name, null, email, subscriber, null, false, 0, null, null))
    preferences.session.first { it.isLoggedIn }
}

fun ComposeTestRule.shown(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

/** A scrollable list found once by a text it holds, then kept by its node id while it scrolls. */
fun ComposeTestRule.listHolding(text: String): SemanticsNodeInteraction {
    val id = onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(text))).fetchSemanticsNode().id
    return onNode(SemanticsMatcher("node $id") { it.id == id })
}

/** The app's own component graph, as MusicSaraApp built it. */
fun appGraph(): `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl` =
    ApplicationProvider.getApplicationContext<MusicSaraApp>().generatedComponent()
        as `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`

/**
 * Waits for a condition while the host's clock runs: the main looper is advanced in small steps, so
 * the app's delays pass, and real time passes for the network calls to the stand-in.
 */
fun ComposeTestRule.waitUntilShown(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    waitUntil(timeoutMs) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        condition()
    }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
    waitUntilShown(timeoutMs) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/**
 * Clicks the first clickable node with this text: the open screen's comes before the drawer's (the
 * drawer is composed while closed). Lazy lists are scrolled to it first; the click is the node's own
 * action, so a snackbar lying over it does not take it.
 */
fun ComposeTestRule.tapText(text: String) {
    val matcher = androidx.compose.ui.test.hasText(text) and androidx.compose.ui.test.hasClickAction()
    waitUntilShown {
        onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() || run {
            val lists = onAllNodes(androidx.compose.ui.test.hasScrollToNodeAction())
            lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(matcher) }.isSuccess }
        }
    }
    val node = onAllNodes(matcher)[0]
    runCatching { node.performScrollTo() }
    node.performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
}

/**
 * A fresh WorkManager made from the app's own Configuration (its Hilt worker factory), as the app's
 * on-demand start makes it. Robolectric keeps the previous test's instance in a static, so it is replaced.
 */
fun freshWorkManager(): androidx.work.WorkManager {
    val app = ApplicationProvider.getApplicationContext<MusicSaraApp>()
    return androidx.work.impl.WorkManagerImpl(app, app.workManagerConfiguration)
        .also { androidx.work.impl.WorkManagerImpl.setDelegate(it) }
}

/** The installed package's version, as the system reports it after an update is installed. */
fun installVersion(name: String, code: Long) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
        versionName = name
        longVersionCode = code
    }
}

/**
 * The device's network as the system reports it: online, the active network has the internet
 * capability; offline, there is no active network. The app's registered callbacks are told, as
 * the system tells them.
 */
fun reportNetwork(online: Boolean) {
    val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
    val shadow = shadowOf(manager)
    shadow.setDefaultNetworkActive(true)
    val network = manager.activeNetwork!!
    if (online) {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadow.setNetworkCapabilities(network, caps)
        shadow.networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, caps) }
    } else {
        shadow.setDefaultNetworkActive(false)
        shadow.networkCallbacks.forEach { it.onLost(network) }
    }
}

/**
 * Robolectric's audio track takes any amount of sound at once, so a track or video would end as soon
 * as it is decoded. This one plays at the pace of the looper's clock: it takes only what has been played
 * since it started, and a little more, and its buffer is full otherwise.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var playedMs = 0L
    private var lastTick = -1L
    private var written = 0L

    private fun allowed(size: Int): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING && lastTick >= 0) playedMs += now - lastTick
        lastTick = now
        val bytesPerMs = track.sampleRate * track.format.frameSizeInBytes / 1000.0
        val take = ((playedMs + 200) * bytesPerMs - written).toLong().coerceIn(0L, size.toLong()).toInt()
        return take - take % track.format.frameSizeInBytes
    }

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean): Int =
        allowed(size).let { if (it == 0) 0 else super.native_write_native_bytes(buffer, position, it, format, blocking) }.also { written += it }

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int =
        allowed(size).let { if (it == 0) 0 else super.native_write_byte(data, offset, it, format, blocking) }.also { written += it }

    @Implementation
    override fun flush() {
        super.flush()
        playedMs = 0; lastTick = -1; written = 0
    }
}
