/*
 * Posts URIs to the app's deep-link bus and reads back the last event the bus replays, checking
 * which AppDeepLink each kind of link becomes. linkOf reads the replay cache right after each
 * post, so each result is the new event when the link was mapped, or the earlier one when it was
 * not. The second test relies on that carry-over to show that links the bus cannot map emit
 * nothing.
 */
package com.cydedex.app.core

import android.net.Uri
import com.cydedex.app.appGraph
import com.cydedex.app.core.deeplink.AppDeepLink
import com.cydedex.app.core.deeplink.DeepLinkBus
import com.cydedex.app.core.deeplink.SectionDeepLinkTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkBusTest {
    /**
     * Cast to the concrete DeepLinkBus so the test can read events.replayCache directly.
     */
    private val bus = appGraph().deepLinkBusProvider.get() as DeepLinkBus

    /**
     * Returns lastOrNull, so the result is null only while nothing has been emitted yet.
     */
    private fun linkOf(uri: String): AppDeepLink? {
        bus.post(Uri.parse(uri))
        return bus.events.replayCache.lastOrNull()
    }

    @Test fun eachKindOfAppLinkBecomesItsEvent() {
        // The empty segment between the slashes is skipped for the id, which stays 5, and the slug
        // is empty. The host is matched in any case, and on the https form the path ignores case
        // and a trailing slash. Query values that are missing become empty strings, and only the
        // album route fills the content type.
        assertEquals(AppDeepLink.Artist(5, ""), linkOf("musicsara://app/artist//5"))
        assertEquals(AppDeepLink.Artist(null, "sara"), linkOf("musicsara://app/artist?slug=sara"))
        assertEquals(AppDeepLink.Section(SectionDeepLinkTarget.Explore), linkOf("musicsara://app/explore"))
        assertEquals(AppDeepLink.Search("rock"), linkOf("musicsara://APP/search?q=rock"))
        assertEquals(AppDeepLink.Section(SectionDeepLinkTarget.Profile), linkOf("musicsara://app/profile"))
        assertEquals(AppDeepLink.Section(SectionDeepLinkTarget.FollowedArtists), linkOf("musicsara://app/profile/followed-artists"))
        assertEquals(AppDeepLink.Section(SectionDeepLinkTarget.Subscription), linkOf("musicsara://app/profile/subscription"))
        assertEquals(AppDeepLink.BlogPost(12), linkOf("musicsara://app/blog/12"))
        assertEquals(AppDeepLink.Content(7, "album"), linkOf("musicsara://app/album/7"))
        assertEquals(AppDeepLink.Content(8, ""), linkOf("musicsara://app/track/8"))
        assertEquals(AppDeepLink.PaymentResult("ok", "T1", "done"), linkOf("https://app-host.example/VIP/Payment-Result/?status=ok&transaction=T1&msg=done"))
        assertEquals(AppDeepLink.PaymentResult("nok", "", ""), linkOf("musicsara://vip/payment-result?status=nok"))
    }

    /**
     * Seeds the cache with BlogPost(3), so each later link that fails to map is seen as leaving
     * this event in place.
     */
    @Test fun unknownOrIncompleteLinksLeaveTheLastEvent() {
        linkOf("musicsara://app/blog/3")
        assertEquals(AppDeepLink.BlogPost(3), linkOf("musicsara://app/album/x"))
        assertEquals(AppDeepLink.BlogPost(3), linkOf("musicsara://app/artist"))
        assertEquals(AppDeepLink.BlogPost(3), linkOf("https://example.org/app/artist/5"))
        bus.post(null)
        assertEquals(AppDeepLink.BlogPost(3), bus.events.replayCache.last())
    }
}
