/*
 * Outcome of resolving one media URL, with playable URL and play allowance.
 */
package com.cydedex.app.core.media

data class ResolvedMedia(
    val gatedUrl: String,
    val url: String,
    val grant: String,
    val demoSeconds: Int,
    val freePlays: FreePlayStatus?,
)
