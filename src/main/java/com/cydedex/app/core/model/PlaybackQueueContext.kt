/*
 * A titled list of content summaries that forms a playback queue.
 */
package com.cydedex.app.core.model

data class PlaybackQueueContext(
    val title: String,
    val items: List<ContentSummary>,
)
