/*
 * Parsed app links form a sealed set, so a when expression over AppDeepLink must cover every case,
 * and a new kind has to be handled there before it compiles. Section opens one of the fixed
 * SectionDeepLinkTarget screens.
 */
package com.cydedex.app.core.deeplink

/**
 * An app link that DeepLinkBus recognised, carrying what its screen needs.
 */
sealed interface AppDeepLink {
    data class Content(val id: Long, val type: String) : AppDeepLink

    /**
     * id is nullable and slug is not, so an artist link may carry only a slug.
     */
    data class Artist(val id: Long?, val slug: String) : AppDeepLink

    data class Section(val target: SectionDeepLinkTarget) : AppDeepLink

    data class Search(val query: String) : AppDeepLink

    data class BlogPost(val id: Long) : AppDeepLink

    data class PaymentResult(val status: String, val transaction: String, val message: String) : AppDeepLink
}

/** The sections a link can open; each one has its own route. */
enum class SectionDeepLinkTarget {
    Explore,
    Profile,
    Subscription,
    Notifications,
    Playlists,
    Likes,
    FollowedArtists,
}
