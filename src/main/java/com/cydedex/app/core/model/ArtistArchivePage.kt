package com.cydedex.app.core.model

/**
 * Same shape as ArchivePage, but holds ReciterSummary items in a read-only List.
 */
data class ArtistArchivePage(
    val items: List<ReciterSummary>,
    val currentPage: Int,
    val nextPage: Int?,
    val hasNextPage: Boolean,
)
