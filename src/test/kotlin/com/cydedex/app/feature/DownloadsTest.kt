/*
 * Robolectric tests of the audio download feature. They drive MainActivity through Compose, queue
 * downloads through DefaultDownloadRepository, and check the outcome in four places: the stub
 * server's request log, the downloaded-track DAO, WorkManager's work infos and an in-memory
 * MediaStore provider. Each test gets a fresh WorkManager and a fresh MediaStoreDownloads from
 * host, and closeActivity ends any launched activity. Queued work waits until networkUp reports a
 * validated Wi-Fi network. Holding downloadSlot keeps started workers from fetching until the test
 * unlocks it. MediaStoreDownloads keeps its rows in insertion order with ids counting from 1, so
 * assertions can read paths, names and file lengths directly.
 */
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
import android.os.Environment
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
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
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
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.database.AppDatabase
import com.cydedex.app.core.downloader.AudioDownloadWorker
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.downloader.downloadSlot
import com.cydedex.app.core.downloader.partialDownloadFile
import com.cydedex.app.core.notice.AppNotice
import com.cydedex.app.core.notice.NoticeAction
import com.cydedex.app.core.notice.NoticeCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.freshWorkManager
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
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
    /**
     * The outer rule wraps the Compose rule, so the server is up before any screen loads and stays
     * up until the Compose rule has finished.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    /**
     * Null until launch is called; tests that only use the repository never start the activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** The activity goes away with its test, so nothing of it keeps running into the next one. */
    @After fun closeActivity() {
        scenario?.close()
    }

    /**
     * The application context, used for the connectivity service, the partial-download file and
     * the app's music directory.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var workManager: WorkManager
    private lateinit var mediaStore: MediaStoreDownloads

    @Before fun host() {
        workManager = freshWorkManager()
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore.Downloads inserts,
        // queries, updates and opens to this in-memory provider; the instance is kept so tests can
        // read its rows and files.
        mediaStore = Robolectric.setupContentProvider(MediaStoreDownloads::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Takes the database from the same app graph the running app uses, so the test sees the rows
     * the screens show.
     */
    private fun dao() = (appGraph().provideDatabaseProvider.get() as AppDatabase).downloadedTrackDao()

    /**
     * All work tagged with the worker's class name, including cancelled and failed work; get()
     * blocks until WorkManager answers.
     */
    private fun downloadWork() = workManager.getWorkInfosByTag(AudioDownloadWorker::class.java.name).get()

    /**
     * The repository instance the app itself holds, so queuing here behaves like queuing from a
     * screen.
     */
    private fun repository() = appGraph().defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository

    /** A track of the stand-in as the app's lists give it, with the media/resolve URLs it serves. */
    private fun track(postId: Long, title: String, requiresVip: Boolean = false): CollectionTrack {
        // For post 101 the download URL becomes the resolve URL with post_id=101 and quality=320;
        // that download URL is the key that status() and the DAO lookups use.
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
        // Gives the active network Wi-Fi transport plus the internet and validated capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Sara, signed in and subscribed: the app's config locks downloads to subscribers. */
    private fun signInSubscribed() {
        // The subscription is granted on the server before the session is stored.
        stub.server.grantSubscription(1)
        storeSignedInSession()
    }

    /**
     * Excludes any node under an ancestor that has a pane title, so a drawer row with the same
     * text is never matched.
     */
    private fun outsideDrawer(matcher: SemanticsMatcher) =
        matcher and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))

    private fun openDownloadsFromProfile() {
        // Clicks the bottom bar's profile entry, not the drawer's entry with the same label.
        compose.onNode(outsideDrawer(hasText("پروفایل"))).performClick()
        // The profile's row, not the download notice's snackbar action of the same name.
        val row = outsideDrawer(hasText("دانلودها")) and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Role)
        // The row appears only after the profile screen loads; scrolling is needed because it may
        // sit below the visible area.
        compose.waitUntilShown { compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(row).performScrollTo().performClick()
        compose.waitForText("دانلود شده‌ها")
    }

    /**
     * Follows a track from its options menu through the queued state to a finished file published
     * in MediaStore, then plays it from its folder.
     */
    @Test fun aTrackDownloadedFromTheArchiveIsListedInItsFolder() {
        signInSubscribed()
        launch()
        compose.waitForText("نمایش بیشتر")
        // Several sections have this button, so the first one is taken.
        compose.onAllNodesWithText("نمایش بیشتر").onFirst().performClick()
        compose.waitForText("Morning Rain")
        // Every row has an options button with the same description, so the button is picked by
        // the text of its parent row.
        compose.onNode(hasContentDescription("گزینه\u200cها") and hasParent(hasText("Morning Rain", substring = true))).performClick()
        compose.waitForText("دانلود")
        compose.onNodeWithText("دانلود").performClick()
        compose.waitForText("دانلود «Morning Rain» آغاز شد")
        // The notice closes by itself.
        compose.waitUntilShown { !compose.shown("دانلود «Morning Rain» آغاز شد") }
        // The downloads hub lists the folders, and its pill leads to the track waiting for the network.
        openDownloadsFromProfile()
        // Without a network the download is still pending, so the hub's pill counts one download
        // in progress.
        compose.waitForText("۱ در حال دانلود")
        compose.onNodeWithText("۱ در حال دانلود").performClick()
        compose.waitForText("در صف")
        compose.onNodeWithText("در انتظار شروع").assertExists()

        // The network comes up only after the waiting state has been checked, so the earlier
        // queued state is known to come from the missing network.
        networkUp()
        compose.waitForText("دانلود شده")
        // Exactly one resolve call, marked as a download of post 101, and one fetch of the audio
        // file it points to.
        val download = stub.server.requests("media/resolve").single()
        assertEquals("download", download.param("purpose"))
        assertEquals("101", download.param("post_id"))
        assertTrue(stub.server.requests.any { it.path == "/media/audio/101.wav" })
        // From Android Q the file is published in MediaStore's Downloads, under the app's folder.
        val published = mediaStore.rows.values.single()
        assertEquals("Download/Cydedex/mymusic/", published.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(0, published.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        // The same length the other tests expect of a finished file.
        assertEquals(48_044L, mediaStore.file(mediaStore.rows.keys.single()).length())

        compose.onNodeWithContentDescription("باز کردن پوشه دانلودها").performClick()
        compose.waitForText("mymusic")
        compose.onNodeWithText("mymusic").performClick()
        // Inside a folder the track is listed without its download status label.
        compose.waitUntilShown { compose.shown("Morning Rain") && !compose.shown("دانلود شده") }
        compose.onNodeWithContentDescription("گزینه\u200cها").assertExists()
        // A track of the folder plays the folder and opens the full player.
        compose.onNodeWithText("Morning Rain").performClick()
        compose.waitForText("PLAYING FROM", substring = true)
    }
    /**
     * The download finishes in the background before the activity starts, so the hub opens with a
     * completed track in the default folder.
     */
    @Test fun foldersAreCreatedTracksMovedBetweenThemAndMissingFilesFound() {
        signInSubscribed()
        networkUp()
        val remoteUrl = enqueue(track(102, "City Lights"))
        compose.waitUntilShown { status(remoteUrl) == "completed" }
        // The create-folder dialog's confirm makes the folder through this call. The dialog itself is
        // not driven here: once its text field is focused, this host's Compose never settles.
        assertEquals("Road", runBlocking { repository().createFolder(" Road ") })
        launch()
        compose.waitForText("خانه")
        openDownloadsFromProfile()

        compose.waitForText("Road")

        // Moving the track from the default folder: the entry's MediaStore path follows it.
        compose.onNodeWithText("mymusic").performClick()
        compose.waitForText("City Lights")
        compose.onNodeWithContentDescription("گزینه\u200cها").performClick()
        compose.waitForText("انتقال به پوشه")
        compose.onAllNodesWithText("انتقال به پوشه").onFirst().performClick()
        // Only the move sheet's clickable entry is chosen, not other nodes showing the same folder
        // name.
        compose.waitUntilShown { compose.onAllNodes(hasText("Road") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Road") and hasClickAction()).performClick()
        // The default folder's empty state shows that the track left it.
        compose.waitForText("هنوز چیزی دانلود نکرده\u200cاید")
        // The move updates the existing row's relative path; no second row is inserted.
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
        // Reopening the folder has marked the row missing, and its retry button is shown.
        assertEquals("missing", status(remoteUrl))
        compose.onNodeWithContentDescription("دانلود دوباره").performClick()
        compose.waitUntilShown { status(remoteUrl) == "completed" }
        compose.waitUntilShown { compose.onAllNodesWithContentDescription("گزینه\u200cها").fetchSemanticsNodes().isNotEmpty() }
        // The re-download inserts a fresh row in Road, and the deleted one is gone, so exactly one
        // row remains.
        assertEquals("Download/Cydedex/Road/", mediaStore.rows.values.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))

        // Deleting the folder sends its tracks back to the default one.
        compose.onNodeWithContentDescription("بازگشت").performClick()
        compose.waitForText("Road")
        compose.onNodeWithContentDescription("حذف پوشه").performClick()
        compose.waitForText("حذف")
        compose.onNodeWithText("حذف").performClick()
        // Once the folder is deleted, its tile is gone and its track's MediaStore path is back in
        // the default folder.
        compose.waitUntilShown { !compose.shown("Road") }
        compose.onNodeWithText("mymusic").performClick()
        compose.waitForText("City Lights")
        assertEquals("Download/Cydedex/mymusic/", mediaStore.rows.values.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }
    /**
     * The worker is blocked on the slot, so the row stays queued with no file, and deleting its
     * folder is refused.
     */
    @Test fun aFolderWhoseDownloadIsStillQueuedIsKept() {
        storeSignedInSession()
        networkUp()
        // Holding the slot before queuing keeps the worker from fetching, so the row cannot leave
        // the queued state.
        runBlocking { downloadSlot.lock() }
        assertEquals("Road", runBlocking { repository().createFolder("Road") })
        val queued = enqueue(track(102, "City Lights"), "Road")
        assertEquals("queued", status(queued))
        // The track has no file to move yet, so the folder stays with it.
        assertFalse(runBlocking { repository().deleteFolder("Road") })
        assertEquals("Road", runBlocking { dao().getFolder("Road") }?.name)
        // The slot is released before the test ends so the queued download can finish.
        downloadSlot.unlock()
        compose.waitUntilShown { status(queued) == "completed" }
    }

    /**
     * No network is up at first, so both rows stay queued while pause, resume and selection are
     * tried.
     */
    @Test fun theDownloadsScreenPausesResumesSelectsAndRemoves() {
        signInSubscribed()
        val first = enqueue(track(102, "City Lights"))
        val second = enqueue(track(103, "Stone Road"))
        launch()
        compose.waitForText("خانه")
        openDownloadsFromProfile()
        compose.waitForText("۲ در حال دانلود")
        compose.onNodeWithText("۲ در حال دانلود").performClick()
        compose.waitUntilShown { compose.onAllNodesWithText("در صف").fetchSemanticsNodes().size == 2 }

        // A row's pause cancels its work; its resume queues a fresh request.
        val firstWork = runBlocking { dao().getByRemoteUrl(first) }!!.workId
        compose.onNode(hasContentDescription("توقف دانلود") and hasAnyAncestor(hasText("City Lights"))).performClick()
        compose.waitForText("متوقف شده")
        compose.waitUntilShown { downloadWork().single { it.id.toString() == firstWork }.state == WorkInfo.State.CANCELLED }
        compose.onNode(hasContentDescription("ادامه دانلود") and hasAnyAncestor(hasText("City Lights"))).performClick()
        compose.waitUntilShown { !compose.shown("متوقف شده") && status(first) == "queued" }
        // Resuming stores a new work id on the row instead of reviving the cancelled work.
        assertTrue(runBlocking { dao().getByRemoteUrl(first) }!!.workId != firstWork)

        // A long press starts a selection; the bar pauses every selected row at once.
        compose.onNodeWithText("City Lights").performTouchInput { longClick() }
        compose.waitForText("۱ انتخاب شده")
        compose.onNodeWithText("Stone Road").performClick()
        compose.waitForText("۲ انتخاب شده")
        // The selection bar's pause button is the one that does not sit inside either row.
        compose.onNode(hasContentDescription("توقف دانلود") and !hasAnyAncestor(hasText("City Lights"))
            and !hasAnyAncestor(hasText("Stone Road"))).performClick()
        compose.waitUntilShown { compose.onAllNodesWithText("متوقف شده").fetchSemanticsNodes().size == 2 }
        // With both paused, the network coming up downloads nothing.
        networkUp()
        compose.onNodeWithText("City Lights").performTouchInput { longClick() }
        compose.waitForText("۱ انتخاب شده")
        compose.onNodeWithContentDescription("انتخاب همه").performClick()
        compose.waitForText("۲ انتخاب شده")
        // Nothing has been requested even after the network came up and the selection was redone.
        assertTrue(stub.server.requests("media/resolve").isEmpty())
        compose.onNode(hasContentDescription("ادامه دانلود") and !hasAnyAncestor(hasText("City Lights"))
            and !hasAnyAncestor(hasText("Stone Road"))).performClick()
        compose.waitUntilShown { compose.onAllNodesWithText("دانلود شده").fetchSemanticsNodes().size == 2 }
        // Resuming both rows publishes one MediaStore row for each.
        assertEquals(2, mediaStore.rows.size)

        compose.onNodeWithText("Stone Road").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("انتخاب همه").performClick()
        compose.waitForText("۲ انتخاب شده")
        // Removing the selection deletes the MediaStore rows, their files and the database rows
        // together.
        compose.onNodeWithContentDescription("حذف انتخاب\u200cشده\u200cها").performClick()
        compose.waitForText("دانلودی در حال انجام نیست")
        assertTrue(mediaStore.rows.isEmpty())
        assertTrue(runBlocking { dao().listAll() }.isEmpty())
    }
    /**
     * No sign-in is set up here; the worker runs from the repository alone.
     */
    @Test fun theWorkerResumesAPartialFileAndPublishesUnderAFreeName() {
        networkUp()
        // Bytes left by an earlier, stopped run: the worker asks for the rest and appends it.
        val resumed = track(101, "Morning Rain")
        // The partial file sits at a path derived from the folder and the download URL, where the
        // worker looks for earlier bytes.
        val partial = partialDownloadFile(context, "mymusic", resumed.downloadUrl)
        // 1000 bytes of 0x7F mark what was already there; after the run, the first 1000 bytes must
        // still be 0x7F.
        partial.writeBytes(ByteArray(1000) { 0x7F })
        enqueue(resumed)
        compose.waitUntilShown { status(resumed.downloadUrl) == "completed" }
        // Id 1 is the first insert into this test's fresh provider.
        val bytes = mediaStore.file(1).readBytes()
        assertEquals(48_044, bytes.size)
        assertTrue(bytes.take(1000).all { it == 0x7F.toByte() })
        // The partial file is removed once its bytes have been published.
        assertTrue(!partial.exists())

        // The same file name in the same folder is published as "name (1)".
        val sameFile = resumed.copy(downloadUrl = resumed.streamUrl + "&quality=128")
        enqueue(sameFile)
        compose.waitUntilShown { status(sameFile.downloadUrl) == "completed" }
        // query() reports that 101.wav already exists in the folder, so the second entry gets the
        // next free name; the linked map lists rows in insert order.
        assertEquals(listOf("101.wav", "101 (1).wav"), mediaStore.rows.values.map { it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) })

        // Without MediaStore the file stays in the app's own music folder.
        mediaStore.refuseInserts = true
        val appFile = enqueue(track(105, "Blue Cafe"), folder = "Road")
        compose.waitUntilShown { status(appFile) == "completed" }
        val localPath = runBlocking { dao().getByRemoteUrl(appFile) }!!.localPath
        assertEquals(File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Cydedex/downloads/Road/105.wav").path, localPath)
        assertEquals(48_044L, File(localPath).length())
    }

    /**
     * Covers the shared download slot, a server refusal that ends the work, and a server error
     * that leaves the work to retry.
     */
    @Test fun downloadsWaitForTheSingleSlotAndFailOnDenialOrRetryOnServerErrors() {
        storeSignedInSession()
        val notices = mutableListOf<AppNotice>()
        // UNDISPATCHED starts collecting before launch returns, so no notice sent later in the
        // test is missed.
        val collector = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) {
            (appGraph().noticeCenterProvider.get() as NoticeCenter).notices.collect { notices += it }
        }
        networkUp()

        // While another download holds the slot, started downloads stay queued and fetch nothing.
        runBlocking { downloadSlot.lock() }
        val first = enqueue(track(102, "City Lights"))
        val second = enqueue(track(103, "Stone Road"))
        // Both workers are running but waiting on the slot, so no resolve request is made while it
        // is held.
        compose.waitUntilShown { downloadWork().count { it.state == WorkInfo.State.RUNNING } == 2 }
        assertEquals(listOf("queued", "queued"), listOf(first, second).map(::status))
        assertTrue(stub.server.requests("media/resolve").isEmpty())
        downloadSlot.unlock()
        // Once the slot is released, both downloads complete.
        compose.waitUntilShown { status(first) == "completed" && status(second) == "completed" }

        // A subscribers-only track is refused by the server: the row fails, the work is not retried,
        // and a notice offers the subscription.
        val vip = enqueue(track(104, "Night Tar", requiresVip = true))
        // A refused subscriber-only download fails both the row and its work, so WorkManager does
        // not retry it.
        compose.waitUntilShown { status(vip) == "failed" && downloadWork().any { it.state == WorkInfo.State.FAILED } }
        assertEquals("104", stub.server.requests("media/resolve").last().param("post_id"))
        compose.waitUntilShown { notices.isNotEmpty() }
        // Exactly one notice is sent, and it is compared as a whole: message, action label and
        // action.
        assertEquals(AppNotice("برای دانلود این محتوا اشتراک ویژه تهیه کنید.", "خرید اشتراک", NoticeAction.OpenSubscription), notices.single())

        // A server error on the file fails the row and leaves the work to be retried.
        stub.server.refuse("media/audio")
        val refused = enqueue(track(105, "Blue Cafe"))
        compose.waitUntilShown { status(refused) == "failed" }
        // ENQUEUED with a run attempt count of 1 means WorkManager has scheduled a retry after the
        // first failed run, even though the row shows failed.
        compose.waitUntilShown {
            downloadWork().single { it.id.toString() == runBlocking { dao().getByRemoteUrl(refused) }!!.workId }
                .let { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 }
        }
        // The collector runs on Dispatchers.Default outside the test's scope, so it is cancelled
        // by hand.
        collector.cancel()
    }
}



/**
 * The system's MediaStore Downloads, which Robolectric does not have: rows in memory and each
 * entry's bytes in a file, with the relative path kept with its trailing slash as MediaStore does.
 */
class MediaStoreDownloads : ContentProvider() {
    /**
     * Public so tests can read entries directly; a linked map keeps rows in insert order.
     */
    val rows = linkedMapOf<Long, ContentValues>()
    /**
     * When set, insert returns null as a refused MediaStore insert would.
     */
    var refuseInserts = false
    /**
     * Ids start at 1, so the first entry of a fresh provider is always 1.
     */
    private var nextId = 1L

    /**
     * The entry's bytes live in the cache directory, one file per id.
     */
    fun file(id: Long) = File(context!!.cacheDir, "mediastore-$id")

    /**
     * Trims any trailing slashes and adds exactly one, so "Download/a" and "Download/a//" are both
     * stored as "Download/a/".
     */
    private fun ContentValues.normalized() = apply {
        getAsString(MediaStore.MediaColumns.RELATIVE_PATH)?.let { put(MediaStore.MediaColumns.RELATIVE_PATH, it.trimEnd('/') + "/") }
    }

    override fun onCreate() = true

    /**
     * Values are copied before being stored, so later changes by the caller do not reach the row.
     */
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

    /**
     * Merges the new values into the row, normalising the path the same way; an unknown id returns
     * 0.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        row.putAll(ContentValues(values).normalized())
        return 1
    }

    /**
     * The backing file is deleted even if no row has the id; the count tells whether a row was
     * removed.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val id = ContentUris.parseId(uri)
        file(id).delete()
        return if (rows.remove(id) != null) 1 else 0
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Unknown ids throw FileNotFoundException; MODE_CREATE is added so the first write makes the
     * backing file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val id = ContentUris.parseId(uri)
        if (id !in rows) throw java.io.FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)
    }
}
