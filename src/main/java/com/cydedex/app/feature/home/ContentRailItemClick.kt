/*
 * Click handler for one rail item. On each invoke it builds a PlaybackQueueContext from the
 * section's title and its full item list, then passes that queue with the clicked item to
 * onContentClick.
 */
package com.cydedex.app.feature.home

import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext

private class ContentRailItemClick(
    val onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    val item: ContentSummary,
    val section: ContentSection,
) : () -> Unit {
    override fun invoke() {
        val playbackQueue = PlaybackQueueContext(title = section.title, items = section.items)
        onContentClick(item, playbackQueue)
    }
}
