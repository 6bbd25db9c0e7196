/*
 * Holds a followed artist's id, name, slug, image URL and follower count.
 */
package com.cydedex.app.core.model

data class FollowedArtist(
    val id: Long,
    val name: String,
    val slug: String,
    val imageUrl: String,
    val followers: Int
)
