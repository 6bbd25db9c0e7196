/*
 * Immutable view of player state in one value: the current track and its source, playback
 * progress, the queue, shuffle and repeat, artist follow, audio ad and sleep timer.
 */
package com.cydedex.app.core.model

/**
 * Every field has a default, so PlayerSnapshot() gives an empty state with no queue, zero times
 * and null ad, source and timer; changed states can come from copy.
 */
data class PlayerSnapshot(
    val title: String = "",
    val subtitle: String = "",
    val artworkUrl: String = "",
    val sourceTitle: String = "",
    val sourceType: String = "",
    val sourceId: Long? = null,
    val currentMediaId: String = "",
    val isLiked: Boolean = false,
    val isPlaying: Boolean = false,
    val currentIndex: Int = 0,
    val queueSize: Int = 0,
    val progressMs: Long = 0L,
    val bufferedMs: Long = 0L,
    val durationMs: Long = 0L,
    val shuffleEnabled: Boolean = false,
    val repeatMode: Int = 0,
    val queue: List<PlayerQueueEntry> = emptyList(),
    val currentArtistId: Long? = null,
    val isArtistFollowed: Boolean = false,
    val currentAd: AudioAd? = null,
    val adProgressMs: Long = 0L,
    val adDurationMs: Long = 0L,
    val adSkipAvailable: Boolean = false,
    val adSkipAfterSeconds: Int = 0,
    val sleepTimerRemainingMs: Long? = null,
    val sleepTimerEndOfTrack: Boolean = false,
)
