/*
 * Handles a tap on a search result. A genre opens the archive, seeded with its title and a genre
 * filter. Anything else goes to onContentClick with the filtered results as its queue, titled by
 * the trimmed query.
 */
package com.cydedex.app.feature.search

import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.archive.ArchiveSeed

class SearchActiveResultClick(
    private val item: ContentSummary,
    private val onOpenArchive: (ArchiveSeed) -> Unit,
    private val onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    private val trimmedQuery: String,
    private val filteredResults: List<ContentSummary>,
) : Function0<Unit> {
    override fun invoke() {
        val summary = item
        if (summary.type == "genre") {
            val filters = buildMap<String, String> {
                val id = summary.id
                // Only positive ids become a filter: id 12 gives {genre_id="12"}, while id 0
                // leaves the map empty, so the seed carries no filters.
                if (id > 0) {
                    put("genre_id", id.toString())
                }
            }
            onOpenArchive(ArchiveSeed(summary.title, filters))
        } else {
            val list = filteredResults
            val s = trimmedQuery
            onContentClick(summary, PlaybackQueueContext(s, list))
        }
        return Unit
    }
}
