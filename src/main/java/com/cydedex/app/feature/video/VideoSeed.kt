package com.cydedex.app.feature.video

/**
 * Seed list of videos together with the index to start from.
 */
data class VideoSeed(val items: List<*>, val startIndex: Int)
