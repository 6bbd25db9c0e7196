/*
 * Holds grouped search results; each list defaults to empty, and playlists holds untyped items.
 */
package com.cydedex.app.core.model

data class SearchResult(
    val groups: List<SearchGroup> = emptyList(),
    val genres: List<ContentSummary> = emptyList(),
    val playlists: List<Any> = emptyList()
)
