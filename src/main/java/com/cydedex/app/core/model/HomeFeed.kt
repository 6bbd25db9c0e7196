/*
 * Groups featured items, content sections and browse genres; every list defaults to empty.
 */
package com.cydedex.app.core.model

data class HomeFeed(
    val featured: List<ContentSummary> = emptyList(),
    val sections: List<ContentSection> = emptyList(),
    val browseGenres: List<BrowseGenre> = emptyList()
)
