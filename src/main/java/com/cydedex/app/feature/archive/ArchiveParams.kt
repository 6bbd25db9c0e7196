/*
 * Prepares query parameters for the archive screens. sanitizeArchiveParams drops blank and
 * catch-all entries from a raw map. buildTabArchiveParams copies a base map and sets the trend or
 * special flag for the chosen tab. Both return new maps and leave their inputs unchanged.
 */
package com.cydedex.app.feature.archive

//region FUNCTION: sanitizeArchiveParams
fun Map<String, String>.sanitizeArchiveParams(): Map<String, String> = buildMap {
    // The labelled this is needed because inside buildMap a bare this is the map being built.
    this@sanitizeArchiveParams.forEach { (k, v) ->
        val key = k.trim()
        val value = v.trim()
        // Keys and values are trimmed first, and blank ones are dropped. "all" and "-1" in any
        // case are dropped as well. The kept value is the trimmed original, not the lowercased
        // one. Keys that collide after trimming keep the last value.
        if (key.isNotBlank() && value.isNotBlank()) {
            // Kotlin's lowercase() uses the root locale, so "ALL" and "All" are caught the same
            // way on any device.
            val normalized = value.lowercase()
            if (normalized != "all" && normalized != "-1") {
                put(key, value)
            }
        }
    }
}
//endregion

//region FUNCTION: buildTabArchiveParams
fun buildTabArchiveParams(tabKey: String, baseParams: Map<String, String>): Map<String, String> =
    buildMap {
        // Base values for trend or special are always discarded. With base {trend=false, genre=5}
        // and tabKey "special", the result is {genre=5, special=true}.
        putAll(baseParams)
        // Both flags are removed before one is set again, so at most one of trend and special
        // survives. Any other tabKey leaves neither.
        remove("trend")
        remove("special")
        if (tabKey == "trend") put("trend", "true")
        if (tabKey == "special") put("special", "true")
    }
//endregion
