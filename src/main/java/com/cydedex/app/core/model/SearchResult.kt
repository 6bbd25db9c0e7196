package com.cydedex.app.core.model

/**
 * Every section defaults to empty; playlists holds Any, so callers must check element types.
 */
data class SearchResult(
    val groups: List<Song> = emptyList(),
    val genres: List<Genre> = emptyList(),
    val playlists: List<Any> = emptyList()
)
