package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun AppPreferences.applyVideoResumePosition(
    preferences: MutablePreferences,
    videoId: Long,
    positionMs: Long,
) {
    val map = parseVideoResume(preferences[videoResumeKey].orEmpty()).toMutableMap()
    // Remove first so a re-inserted entry moves to the end (most recent).
    map.remove(videoId)
    // A zero or negative position clears the video's saved entry instead.
    if (positionMs > 0L) {
        map[videoId] = positionMs
    }
    // Keep only the 40 most recent entries.
    val trimmed = map.entries.toList().takeLast(40)
    // Saved as newline-separated "id:position" lines, for example "12:3400".
    preferences[videoResumeKey] = trimmed.joinToString("\n") { "${it.key}:${it.value}" }
}
