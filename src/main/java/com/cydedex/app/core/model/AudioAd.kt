package com.cydedex.app.core.model

/**
 * Single audio advertisement.
 */
data class AudioAd(
    val id: String,
    val title: String,
    val description: String,
    val audioUrl: String,
    val imageUrl: String,
    val link: String,
    val linkText: String,
)
