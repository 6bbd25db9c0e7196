/*
 * A credit entry for a video, with an optional id plus a name, slug and image URL.
 */
package com.cydedex.app.core.model

data class VideoCredit(
    val id: Long?,
    val name: String,
    val slug: String,
    val imageUrl: String,
)
