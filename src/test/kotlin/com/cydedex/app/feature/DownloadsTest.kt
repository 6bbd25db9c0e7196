package com.cydedex.app.feature

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.database.AppDatabase
import com.cydedex.app.core.downloader.AudioDownloadWorker
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.freshWorkManager
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.core.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DownloadsTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var workManager: WorkManager
    private lateinit var mediaStore: MediaStoreDownloads

    @Before fun host() {
        workManager = freshWorkManager()
        mediaStore = Robolectric.setupContentProvider(MediaStoreDownloads::class.java, MediaStore.AUTHORITY)
    }

    private fun dao() = (appGraph().provideDatabaseProvider.get() as AppDatabase).downloadedTrackDao()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun downloadWork() = workManager.getWorkInfosByTag(AudioDownloadWorker::class.java.name).get()

    private fun repository() = appGraph().defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository

    /** A track of the stand-in as the app's lists give it, with the media/resolve URLs it serves. */
    private fun track(postId: Long, title: String, requiresVip: Boolean = false): CollectionTrack {
        val resolve = "${stub.server.baseUrl}wp-json/mobile/v1/media/resolve?post_id=$postId"
        return CollectionTrack(id = "$postId", title = title, artistNames = "Sara Nouri", artworkUrl = "",
            streamUrl = resolve, downloadUrl = "$resolve&quality=320", requiresVip = requiresVip, sourcePostId = postId)
    }

    /** Queues a download the way the app's download actions do (they call the repository off the main thread). */
    private fun enqueue(track: CollectionTrack, folder: String = "mymusic") =
        runBlocking { repository().enqueue(track, track.artistNames, folder) }.let { track.downloadUrl }

    /** A download's status as the app's screens read it. */
    private fun status(remoteUrl: String) =
        runBlocking { repository().observeDownloads().first() }.firstOrNull { it.remoteUrl == remoteUrl }?.status

    /**
     * The device's Wi-Fi comes up validated, which is what the downloads' network constraint waits
     * for; the system tells the registered listeners.
     */
    private fun networkUp() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Sara, signed in and subscribed: the app's config locks downloads to subscribers. */
    private fun signInSubscribed() {
        stub.server.grantSubscription(1)
        val preferences = appGraph().appPreferencesProvider.get() as AppPreferences
        runBlocking {
            preferences.storeSession(UserSession(1, "token-sara", "sara", null, null, false, null, false, 0, null, null))
            preferences.session.first { it.isLoggedIn }
        }
    }

    private fun outsideDrawer(matcher: SemanticsMatcher) =
        matcher and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))

    private fun openDownloadsFromProfile() {
        compose.onNode(outsideDrawer(hasText("پروفایل"))).performClick()
        compose.waitUntilShown { compose.onAllNodes(outsideDrawer(hasText("دانلودها"))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(outsideDrawer(hasText("دانلودها"))).performScrollTo().performClick()
        compose.waitForText("دانلود شده‌ها")
    }

    @Test fun aTrackDownloadedFromTheArchiveIsListedInItsFolder() {
        signInSubscribed()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("نمایش بیشتر")
        compose.onAllNodesWithText("نمایش بیشتر").onFirst().performClick()
        compose.waitForText("Morning Rain")
        compose.onNode(hasContentDescription("گزینه\u200cها") and hasParent(hasText("Morning Rain", substring = true))).performClick()
        compose.waitForText("دانلود")
        compose.onNodeWithText("دانلود").performClick()
        compose.waitForText("دانلود «Morning Rain» آغاز شد")
        // The downloads hub lists the folders, and its pill leads to the track waiting for the network.
        openDownloadsFromProfile()
        compose.waitForText("۱ در حال دانلود")
        compose.onNodeWithText("۱ در حال دانلود").performClick()
        compose.waitForText("در صف")
        compose.onNodeWithText("در انتظار شروع").assertExists()

        networkUp()
        compose.waitForText("دانلود شده")
        val download = stub.server.requests("media/resolve").single()
        assertEquals("download", download.param("purpose"))
        assertEquals("101", download.param("post_id"))
        assertTrue(stub.server.requests.any { it.path == "/media/audio/101.wav" })
        // From Android Q the file is published in MediaStore's Downloads, under the app's folder.
        val published = mediaStore.rows.values.single()
        assertEquals("Download/Cydedex/mymusic/", published.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(0, published.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertEquals(48_044L, mediaStore.file(mediaStore.rows.keys.single()).length())

        compose.onNodeWithContentDescription("باز کردن پوشه دانلودها").performClick()
        compose.waitForText("mymusic")
        compose.onNodeWithText("mymusic").performClick()
        compose.waitUntilShown { shown("Morning Rain") && !shown("دانلود شده") }
        compose.onNodeWithContentDescription("گزینه\u200cها").assertExists()
    }
    @Test fun foldersAreCreatedTracksMovedBetweenThemAndMissingFilesFound() {
        signInSubscribed()
        networkUp()
        val remoteUrl = enqueue(track(102, "City Lights"))
        compose.waitUntilShown { status(remoteUrl) == "completed" }
        // The create-folder dialog's confirm makes the folder through this call. The dialog itself is
        // not driven here: once its text field is focused, this host's Compose never settles.
        assertEquals("Road", runBlocking { repository().createFolder(" Road ") })
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("خانه")
        openDownloadsFromProfile()

        compose.waitForText("Road")

        // Moving the track from the default folder: the entry's MediaStore path follows it.
        compose.onNodeWithText("mymusic").performClick()
        compose.waitForText("City Lights")
        compose.onNodeWithContentDescription("گزینه\u200cها").performClick()
        compose.waitForText("انتقال به پوشه")
        compose.onAllNodesWithText("انتقال به پوشه").onFirst().performClick()
        compose.waitUntilShown { compose.onAllNodes(hasText("Road") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Road") and hasClickAction()).performClick()
        compose.waitForText("هنوز چیزی دانلود نکرده\u200cاید")
        assertEquals("Download/Cydedex/Road/", mediaStore.rows.values.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        compose.onNodeWithContentDescription("بازگشت").performClick()
        compose.waitForText("Road")
        compose.onNodeWithText("Road").performClick()
        compose.waitForText("City Lights")

        // The file goes away behind the app's back; opening the folder again finds it missing.
        mediaStore.rows.keys.toList().forEach { mediaStore.delete(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, it), null, null) }
        compose.onNodeWithContentDescription("بازگشت").performClick()
        compose.waitForText("Road")
        compose.onNodeWithText("Road").performClick()
        compose.waitUntilShown { compose.onAllNodesWithContentDescription("دانلود دوباره").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("missing", status(remoteUrl))
        compose.onNodeWithContentDescription("دانلود دوباره").performClick()
        compose.waitUntilShown { status(remoteUrl) == "completed" }
        compose.waitUntilShown { compose.onAllNodesWithContentDescription("گزینه\u200cها").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Download/Cydedex/Road/", mediaStore.rows.values.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))

        // Deleting the folder sends its tracks back to the default one.
        compose.onNodeWithContentDescription("بازگشت").performClick()
        compose.waitForText("Road")
        compose.onNodeWithContentDescription("حذف پوشه").performClick()
        compose.waitForText("حذف")
        compose.onNodeWithText("حذف").performClick()
        compose.waitUntilShown { !shown("Road") }
        compose.onNodeWithText("mymusic").performClick()
        compose.waitForText("City Lights")
        assertEquals("Download/Cydedex/mymusic/", mediaStore.rows.values.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }
}


/**
 * The system's MediaStore Downloads, which Robolectric does not have: rows in memory and each
 * entry's bytes in a file, with the relative path kept with its trailing slash as MediaStore does.
 */
class MediaStoreDownloads : ContentProvider() {
    val rows = linkedMapOf<Long, ContentValues>()
    var refuseInserts = false
    private var nextId = 1L

    fun file(id: Long) = File(context!!.cacheDir, "mediastore-$id")

    private fun ContentValues.normalized() = apply {
        getAsString(MediaStore.MediaColumns.RELATIVE_PATH)?.let { put(MediaStore.MediaColumns.RELATIVE_PATH, it.trimEnd('/') + "/") }
    }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (refuseInserts) return null
        val id = nextId++
        rows[id] = ContentValues(values).normalized()
        return ContentUris.withAppendedId(uri, id)
    }

    /** Answers the worker's probe: entries with this relative path and display name. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns._ID)).apply {
            rows.filter { (_, row) ->
                row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) == args?.getOrNull(0) &&
                    row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == args?.getOrNull(1)
            }.keys.forEach { addRow(arrayOf(it)) }
        }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        row.putAll(ContentValues(values).normalized())
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val id = ContentUris.parseId(uri)
        file(id).delete()
        return if (rows.remove(id) != null) 1 else 0
    }

    override fun getType(uri: Uri): String? = null

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val id = ContentUris.parseId(uri)
        if (id !in rows) throw java.io.FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)
    }
}
