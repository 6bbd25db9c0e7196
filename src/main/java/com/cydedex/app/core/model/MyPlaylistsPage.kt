/*
 * One page of playlists, its page number, and whether another page follows.
 */
package com.cydedex.app.core.model

data class MyPlaylistsPage(
    val items: List<MyPlaylist>,
    val currentPage: Int,
    val hasNextPage: Boolean,
)
