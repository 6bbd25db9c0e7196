package com.cydedex.app.core.model

/**
 * Page-like aggregation of one artist.
 */
data class ArtistProfile(
    val id: Long?,
    val name: String?,
    val slug: String,
    val imageUrl: String,
    val bio: String,
    val followers: Int,
    val isFollowed: Boolean,
    val socialLinks: Map<String, String?>,
    val sections: List<ContentSection>,
)
