/*
 * Exercises local storage: the Room database from the app graph and AppPreferences. The first test
 * hand-builds a version-1 database file, and the app must migrate it on open. The second test
 * writes folders and tracks through the downloads DAO. The third checks that session, theme,
 * quality, likes and install id survive a new AppPreferences instance. resetAppData runs before
 * each test, so stored data does not carry over between them.
 */
package com.cydedex.app.core

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.cydedex.app.appGraph
import com.cydedex.app.core.database.AppDatabase
import com.cydedex.app.core.database.DownloadFolderEntity
import com.cydedex.app.core.database.DownloadedTrackEntity
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.core.preferences.AppPreferences
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.cydedex.app.resetAppData
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before fun freshData() = resetAppData()

    /**
     * Asks the graph each time, so the migration test can write its file before the app first
     * opens the database.
     */
    private fun database() = appGraph().provideDatabaseProvider.get() as AppDatabase

    @Test fun aVersionOneDatabaseIsMigratedWhenTheAppOpensIt() = runBlocking {
        // The app's own database file name; parent folders are created because
        // openOrCreateDatabase does not create missing directories.
        val file = context.getDatabasePath("musicsara.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE downloads (remoteUrl TEXT NOT NULL PRIMARY KEY, title TEXT NOT NULL, albumTitle TEXT NOT NULL, artistNames TEXT NOT NULL, artworkUrl TEXT NOT NULL, localPath TEXT NOT NULL, status TEXT NOT NULL, progress REAL NOT NULL, bytesDownloaded INTEGER NOT NULL, bytesTotal INTEGER NOT NULL, workId TEXT, createdAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL)")
            db.execSQL("INSERT INTO downloads VALUES ('https://a/1.mp3', 'Old', '', 'Artist', '', '/x/1.mp3', 'completed', 1.0, 10, 10, NULL, 1, 1)")
            // Setting user_version to 1 makes the app treat this file as an old schema that needs
            // upgrading.
            db.version = 1
        }
        val dao = database().downloadedTrackDao()
        val migrated = dao.getByRemoteUrl("https://a/1.mp3")!!
        // Migrated rows land in the mymusic folder with an empty sourceUrl, that folder gets its
        // own row, and the recently-played table exists but is empty.
        assertEquals("mymusic", migrated.folderName)
        assertEquals("", migrated.sourceUrl)
        assertNotNull(dao.getFolder("mymusic"))
        assertTrue(database().recentlyPlayedDao().recentTrackIds(5).isEmpty())
    }

    @Test fun downloadsAndFoldersAreWrittenAndReadThroughTheDao() = runBlocking {
        val dao = database().downloadedTrackDao()
        dao.upsertFolder(DownloadFolderEntity("road", 1, 1))
        // A second upsert of the same name keeps the first row's createdAt of 1, as checked below.
        dao.upsertFolder(DownloadFolderEntity("road", 2, 2))
        dao.upsert(track("https://a/2.mp3", "road"))
        dao.upsert(track("https://a/3.mp3", "mymusic"))
        // Only road is listed although a track names mymusic, so the folder list comes from folder
        // rows, not from tracks.
        assertEquals(listOf("road"), dao.observeFolders().first().map { it.name })
        assertEquals(1L, dao.getFolder("road")!!.createdAt)
        assertEquals(listOf("https://a/2.mp3"), dao.listByFolder("road").map { it.remoteUrl })
        // Deletes by remote URL, which leaves only the mymusic track.
        dao.delete("https://a/2.mp3")
        assertEquals(listOf("https://a/3.mp3"), dao.observeAll().first().map { it.remoteUrl })
    }

    @Test fun preferencesKeepTheSessionAndSettingsAcrossANewInstance() = runBlocking {
        val first = AppPreferences(context)
        val installId = first.installId()
        first.storeSession(UserSession(7, "token-7", "Sara", null, "s@x", false, null, false, 0, null, null))
        first.setThemeMode(AppThemeMode.Dark)
        first.setWifiPlaybackQuality(PlaybackQualityOption.High320)
        first.setLikedTrack("101", true)

        // A new instance over the same context must read back what the first one stored.
        val second = AppPreferences(context)
        // first with a predicate waits for a logged-in value rather than taking whatever is
        // emitted first.
        assertEquals("token-7", second.session.first { it.isLoggedIn }.userToken)
        assertEquals(7L, second.peekSession().userId)
        assertEquals(installId, second.installId())
        val settings = second.settings.first()
        assertEquals(AppThemeMode.Dark, settings.themeMode)
        assertEquals(PlaybackQualityOption.High320, settings.wifiPlaybackQuality)
        assertEquals(setOf("101"), second.likedTrackIds.first())

        // A third instance must then emit a logged-out session; the assertion holds whenever that
        // value arrives.
        second.clearSession()
        assertTrue(!AppPreferences(context).session.first { !it.isLoggedIn }.isLoggedIn)
    }

    /**
     * Builds a completed download from its URL and folder. The URL's last segment, e.g. 2.mp3,
     * fills two fields, one of them prefixed with /x/.
     */
    private fun track(url: String, folder: String) = DownloadedTrackEntity(
        url, url.substringAfterLast('/'), "T", "", "A", "", "/x/" + url.substringAfterLast('/'), folder,
        null, url, "completed", 1f, 10, 10, 0, null, 5, 5,
    )
}
