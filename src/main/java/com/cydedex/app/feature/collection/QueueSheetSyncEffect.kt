/*
 * Copies the upcoming queue into the sheet's local list unless a row is being dragged. While a
 * drag is active, an update from outside cannot replace the rows.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.MutableState
import com.cydedex.app.core.model.PlayerQueueEntry

internal suspend fun queueSheetSyncEffect(
    upcoming: List<PlayerQueueEntry>,
    draggedIndex: MutableState<Int?>,
    queueItems: MutableState<List<PlayerQueueEntry>>,
) {
    if (draggedIndex.value != null) {
        return
    }
    queueItems.value = upcoming
}
