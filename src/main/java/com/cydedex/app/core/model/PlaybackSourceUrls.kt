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
            // Auto tries 320 before 128, while High320 and Standard128 both try auto next; if all
            // three are blank the result is an empty string.
            PlaybackQualityOption.Auto -> auto.ifBlank { medium.ifBlank { low } }
            PlaybackQualityOption.High320 -> medium.ifBlank { auto.ifBlank { low } }
            PlaybackQualityOption.Standard128 -> low.ifBlank { auto.ifBlank { medium } }
        }
    }
}
