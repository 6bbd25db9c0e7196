/*
 * Stores the free single-play window start and count, clamping negatives to zero, and clears the
 * date key in the same edit.
 */
package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun AppPreferences.syncFreeSinglePlayWindowInto(
    preferences: MutablePreferences,
    startedAtMs: Long,
    count: Int,
) {
    preferences[freeSinglePlayWindowStartedAtKey] = startedAtMs.coerceAtLeast(0L)
    preferences[freeSinglePlayCountKey] = count.coerceAtLeast(0)
    preferences.remove(freeSinglePlayDateKey)
}
