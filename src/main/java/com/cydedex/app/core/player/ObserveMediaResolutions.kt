/*
 * Applies each resolved media URL, ignoring blank ids. Queued entries are replaced through
 * upsertQueueEntry; others go through updateMediaEntry plus an explicit snapshot update.
 */
package com.cydedex.app.core.player

internal suspend fun PlayerController.observeMediaResolutions() {
    mediaUrlResolver.resolutions.collect { resolution ->
        val id = resolution.playerMediaId
        if (id.isBlank()) return@collect
        if (queueEntries.any { it.id == id }) {
            upsertQueueEntry(resolution.entry)
        } else {
            updateMediaEntry(resolution.entry)
            updateSnapshot()
        }
    }
}
