package com.cydedex.app.core.model

/**
 * Every list defaults to empty, so HomeFeed() is a valid feed with no content.
 */
data class HomeFeed(
    val featured: List<Track> = emptyList(),
    val sections: List<HomeSection> = emptyList(),
    val browseGenres: List<BrowseGenre> = emptyList()
)
