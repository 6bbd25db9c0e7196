package com.cydedex.app.core.model

data class PlaybackSourceUrls(
    val auto: String = "",
    val quality320: String = "",
    val quality128: String = "",
) {
    // Prefers the requested quality, falling back to the other non-blank URLs.
    fun resolve(quality: PlaybackQualityOption): String {
        val medium = quality320
        val low = quality128

        return when (quality) {
            // AUTO tries 320 before 128, while MEDIUM and LOW both try auto next; if all three are
            // blank the result is an empty string.
            PlaybackQualityOption.AUTO -> auto.ifBlank { medium.ifBlank { low } }
            PlaybackQualityOption.MEDIUM -> medium.ifBlank { auto.ifBlank { low } }
            PlaybackQualityOption.LOW -> low.ifBlank { auto.ifBlank { medium } }
        }
    }
}
