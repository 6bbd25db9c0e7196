/*
 * Holds one playlist with owner, visibility, approval and images; tracks is a mutable ArrayList,
 * which copy() shares rather than duplicates.
 */
package com.cydedex.app.core.model

data class MyPlaylist(
    val id: Long,
    val userId: Long,
    val name: String,
    val description: String,
    val isPublic: Boolean,
    val isOfficial: Boolean,
    val itemsCount: Int,
    val ownerName: String,
    val ownerAvatarUrl: String,
    val thumbnails: List<String>,
    val imageUrl: String,
    val coverImage: String,
    val approval: PlaylistApproval,
    val tracks: ArrayList<CollectionTrack>,
)
