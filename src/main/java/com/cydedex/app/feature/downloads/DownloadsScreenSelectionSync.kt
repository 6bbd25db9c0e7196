package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cydedex.app.core.model.DownloadItem

/**
 * Keeps the selected set limited to downloads that are still in the list. If nothing
 * selected remains, leaves select mode instead of keeping an empty selection.
 */
@Composable
private fun DownloadsScreenSelectionSync(
    sorted: List<DownloadItem>,
    selectionMode: MutableState<Boolean>,
    selected: MutableState<Set<String>>,
) {
    // Re-runs whenever the list or the mode changes, so keys of downloads that leave the list drop
    // out of the selection.
    androidx.compose.runtime.LaunchedEffect(sorted, selectionMode.value) {
        // Outside select mode there is no selection to prune.
        if (!selectionMode.value) return@LaunchedEffect
        val stillResumable = sorted.map { it.remoteUrl }.toSet()
        val remaining = selected.value intersect stillResumable
        if (remaining.isEmpty()) {
            exitSelection(selectionMode, selected)
        } else if (remaining.size != selected.value.size) {
            // Equal sizes mean every selected key is still listed, so the state is only written
            // when something was dropped.
            selected.value = remaining
        }
    }
}
