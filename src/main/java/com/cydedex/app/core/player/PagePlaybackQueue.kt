package com.cydedex.app.core.player

import com.cydedex.app.core.model.CollectionTrack

/**
 * @property startIndex Index in [tracks] of the track playback starts with.
 */
data class PagePlaybackQueue(
    val title: String,
    val tracks: List<CollectionTrack>,
    val startIndex: Int,
)
