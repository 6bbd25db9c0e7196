package com.cydedex.app.feature.collection

import androidx.compose.runtime.MutableState

private suspend fun queueSheetSyncEffect(
    upcoming: List<LocalSongUi>,
    draggedIndex: MutableState<Int?>,
    queueItems: MutableState<List<LocalSongUi>>,
) {
    // While a row is dragged, skip syncing so the local reordering is kept.
    if (draggedIndex.value != null) {
        return
    }
    queueItems.value = upcoming
}
