/*
 * Turns incoming URIs into AppDeepLink values and publishes them on a shared flow for collectors
 * to read. post lowercases the host and path, checks the payment-result shapes first, and then,
 * for the "app" host, dispatches on the first path segment. Any URI that matches no shape is
 * dropped without emitting. The flow replays the latest link to new collectors and buffers a few
 * more, dropping the oldest when full.
 */
package com.cydedex.app.core.deeplink

import android.net.Uri
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.Locale

class DeepLinkBus {
    /**
     * With replay = 1, a collector that subscribes after a link was posted still receives the most
     * recent one.
     */
    internal val _events = MutableSharedFlow<AppDeepLink>(
        replay = 1,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<AppDeepLink> = _events.asSharedFlow()

    fun post(uri: Uri?) {
        if (uri == null) return
        val host = uri.host?.lowercase(Locale.ROOT) ?: ""
        // Trimming slashes lets "/vip/payment-result/" compare equal to "vip/payment-result".
        val path = uri.path?.trim('/')?.lowercase(Locale.ROOT) ?: ""
        val link: AppDeepLink? = when {
            // Payment callbacks can arrive under more than one host/path shape.
            (host == "app" && path == "vip/payment-result") ||
                (host == "vip" && path == "payment-result") ||
                path.endsWith("vip/payment-result") -> AppDeepLink.PaymentResult(
                uri.getQueryParameter("status") ?: "",
                uri.getQueryParameter("transaction") ?: "",
                uri.getQueryParameter("msg") ?: "",
            )
            host == "app" -> {
                // Blank segments are dropped, so "artist//7" still puts the id in the second
                // position.
                val segments = path.split('/').filter { !it.isBlank() }
                val head = segments.getOrNull(0)
                when (head) {
                    "artist" -> {
                        val id = segments.getOrNull(1)?.toLongOrNull()
                        val slug = uri.getQueryParameter("slug") ?: ""
                        // An artist link needs a numeric id segment or a non-blank slug query, so
                        // the path artist/abc with no slug yields no link.
                        if (id == null && slug.isBlank()) null else AppDeepLink.Artist(id, slug)
                    }
                    "explore" -> AppDeepLink.Section(SectionDeepLinkTarget.Explore)
                    "search" -> AppDeepLink.Search(uri.getQueryParameter("q") ?: "")
                    "profile" -> AppDeepLink.Section(
                        when (segments.getOrNull(1)) {
                            "playlists" -> SectionDeepLinkTarget.Playlists
                            "followed-artists", "followed_artists" -> SectionDeepLinkTarget.FollowedArtists
                            "likes" -> SectionDeepLinkTarget.Likes
                            "subscription" -> SectionDeepLinkTarget.Subscription
                            "notifications" -> SectionDeepLinkTarget.Notifications
                            else -> SectionDeepLinkTarget.Profile
                        },
                    )
                    "blog" -> segments.getOrNull(1)?.toLongOrNull()?.let { AppDeepLink.BlogPost(it) }
                    "podcast", "album", "music", "track", "playlist" -> {
                        val id = segments.getOrNull(1)?.toLongOrNull()
                        if (id == null) {
                            null
                        } else {
                            // Music and track links carry no content type.
                            val type = if (head != "music" && head != "track") head else ""
                            AppDeepLink.Content(id, type)
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
        if (link == null) return
        // Because the overflow policy drops the oldest buffered link, tryEmit never fails here and
        // never suspends.
        _events.tryEmit(link)
    }
}
