/*
 * Playback quality setting paired with its string form, which fromValue maps back to an entry.
 */
package com.cydedex.app.core.model

/**
 * fromValue matches value, not the entry name, so the input "High320" gives Auto while "320" gives
 * High320.
 */
enum class PlaybackQualityOption(val value: String) {
    Auto("auto"),
    High320("320"),
    Standard128("128");

    companion object {
        // Returns the entry whose value matches, or Auto when none does.
        // The match is exact and case-sensitive. Null or unknown input falls back to Auto, so a
        // bad value is indistinguishable from a stored Auto.
        fun fromValue(value: String?): PlaybackQualityOption = entries.firstOrNull { it.value == value } ?: Auto
    }
}
