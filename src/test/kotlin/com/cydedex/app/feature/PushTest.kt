/*
 * Exercises the Firebase messaging service directly, with no activity. Each test builds the
 * service with Robolectric and feeds it RemoteMessage data maps or a new token. It then inspects
 * the shadow NotificationManager or the server rule's request log. The service finishes its work
 * off the test thread, so every check goes through waitFor, which keeps idling the main looper
 * until the condition holds or 15 seconds pass. The tests cover title, body, image and deep-link
 * handling, fallbacks between data fields and notification-payload fields, replacement by tag, an
 * empty message, and saving a refreshed token for the signed-in user.
 */
package com.cydedex.app.feature

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.core.notifications.MusicSaraFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * A single rule suffices here because no compose rule needs ordering around the server.
     */
    @get:Rule val stub = StubServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the shadow is looked up for the current test's application each time.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** The service as Android starts it for an FCM event. */
    private fun startService(): MusicSaraFirebaseMessagingService {
        // POST_NOTIFICATIONS is a runtime permission from API 33 on, so it is granted before the
        // service tries to post anything.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The service goes through its creation lifecycle the way the system starts it, instead of
        // being constructed directly.
        return Robolectric.buildService(MusicSaraFirebaseMessagingService::class.java).create().get()
    }

    /**
     * The message's data map holds exactly the given pairs, and the builder's recipient value is
     * never asserted.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("to").setData(mapOf(*data)).build()

    /** Waits while the main looper runs, for the service's background work. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition still not met after 15 s." }
            // Idling the main looper for 50 ms runs posted main-thread work, and the short sleep
            // gives background threads time to finish; the deadline turns a hang into a failure
            // with a message.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test fun aMessageWithAnImageAndADeepLinkShowsANotificationThatOpensTheLink() {
        val service = startService()
        service.onMessageReceived(message(
            "title" to "New album", "body" to "Sara Live is out now.",
            "image" to stub.server.baseUrl + "media/img/push-701.png", "url" to "musicsara://app/blog/701",
        ))
        waitFor { notifications.allNotifications.isNotEmpty() }
        // Once anything is shown, exactly one notification must exist.
        val shown = notifications.allNotifications.single()
        assertEquals("New album", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Sara Live is out now.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The image URL was fetched from the server, and the picture extra shows that the image
        // was attached to the notification.
        assertTrue(stub.server.requests.any { it.path == "/media/img/push-701.png" })
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE))
        // The content intent targets MainActivity with the message's url as its data, so tapping
        // the notification delivers the deep link to the app.
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals(Uri.parse("musicsara://app/blog/701"), open.data)
    }

    @Test fun payloadFieldsFallBackTagsReplaceAndAnEmptyMessageShowsNothing() {
        val service = startService()
        // This message has no title or body and an empty image, and the single() check below
        // proves it added no notification.
        service.onMessageReceived(message("image" to "", "url" to "musicsara://app/explore"))
        // A data title pairs with the notification payload's body; with no image the body is big text.
        service.onMessageReceived(message("title" to "Offer", "gcm.n.e" to "1", "gcm.n.body" to "Use code OFF20.", "tag" to "offers"))
        waitFor { notifications.allNotifications.isNotEmpty() }
        val first = notifications.allNotifications.single()
        assertEquals("Offer", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Use code OFF20.", first.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // Without a url, the content intent carries no data URI.
        assertEquals(null, shadowOf(first.contentIntent).savedIntent.data)
        // A second message of the same tag replaces the first.
        service.onMessageReceived(message("title" to "Offer", "body" to "Use code FLAT50K.", "tag" to "offers"))
        // single() inside the condition fails the test at once if a second notification appears,
        // so a changed text proves the same tag replaced the first one.
        waitFor { notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Use code FLAT50K." }
    }

    @Test fun aNewTokenIsSavedForTheSignedInUser() {
        // A stored session gives the service a user token to send with the new FCM token.
        storeSignedInSession()
        startService().onNewToken("fcm-token-2")
        waitFor { stub.server.requests("save_fcm_token").isNotEmpty() }
        val saved = stub.server.requests("save_fcm_token").single()
        // The new FCM token is sent together with the signed-in user's token.
        assertEquals("fcm-token-2" to "token-sara", saved.param("fcm_token") to saved.userToken)
        // The server also keeps the token under the install id that the request carried.
        assertEquals("fcm-token-2", stub.server.fcmToken(saved.installId))
    }
}
