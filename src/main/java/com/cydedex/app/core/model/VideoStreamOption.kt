/*
 * One selectable video stream, with its display label, pixel height and playback URL.
 */
package com.cydedex.app.core.model

data class VideoStreamOption(
    val label: String,
    val heightPx: Int,
    val url: String,
)
