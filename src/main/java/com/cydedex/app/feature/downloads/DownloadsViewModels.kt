package com.cydedex.app.feature.downloads

import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadItem

/**
 * These statuses count as unfinished, so failed downloads are included. Matching is exact and
 * case-sensitive.
 */
val ActiveStatuses = setOf(
    "downloading",
    "queued",
    "paused",
    "failed",
)

/** Adapt a [DownloadItem] to the shared [CollectionTrack] row type. */
fun DownloadItem.toCollectionTrack(): CollectionTrack = CollectionTrack(
    // Fall back to the remote URL as the id when the track id is blank.
    id = trackId.ifBlank { remoteUrl },
    title = title,
    artworkUrl = artworkUrl,
    streamUrl = remoteUrl,
    downloadUrl = remoteUrl,
    localPath = localPath.ifBlank { null },
    sourcePostId = sourcePostId,
    artistNames = artistNames,
)
