/*
 * Three private lazy-list row builders each take the element at `index`, wrap its callbacks in
 * action objects, and pass them to a shared row or card composable. Every action is held with
 * `remember`, keyed on the values it captures, so recomposition reuses the same callback object
 * until one of those keys changes. All three rows need `index` to be within `items`, since
 * `items[index]` throws otherwise.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.feature.archive.ArchiveItemAction
import com.cydedex.app.feature.profile.MyPlaylistCard
import com.cydedex.app.feature.search.SearchActiveItemAction
import com.cydedex.app.feature.search.SearchResultAction
import com.cydedex.app.feature.search.SearchResultRow

@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.DownloadsItemRow(
    items: List<DownloadItem>,
    index: Int,
    haptics: com.cydedex.app.ui.haptics.AppHaptics,
    viewModel: DownloadsViewModel,
    selectionMode: MutableState<Boolean>,
    selected: MutableState<Set<String>>,
) {
    val item = items[index]
    val entering = selectionMode.value
    // Selection is matched by `remoteUrl`, the same key `DownloadItemAction` passes to the view
    // model.
    val isSelected = item.remoteUrl in selected.value
    val onTap = remember(item) {
        SearchActiveItemAction(item, selected, selectionMode, 2)
    }
    val onLongPress = remember(haptics, item) { ArchiveItemAction(haptics, item, selectionMode, selected, 2) }
    // These actions launch in `viewModelScope`, so a pause, resume or remove keeps running even if
    // this row leaves composition.
    val onPause = remember(viewModel, item) { DownloadItemAction(viewModel, item, DownloadItemActionKind.Pause) }
    val onResume = remember(viewModel, item) { DownloadItemAction(viewModel, item, DownloadItemActionKind.Resume) }
    val onRemove = remember(viewModel, item) { DownloadItemAction(viewModel, item, DownloadItemActionKind.Remove) }
    DownloadRow(
        item = item,
        selectionMode = entering,
        isSelected = isSelected,
        onTap = onTap,
        onLongPress = onLongPress,
        onPause = onPause,
        onResume = onResume,
        onRemove = onRemove,
    )
}

@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.MyPlaylistsItemRow(
    items: List<com.cydedex.app.core.model.MyPlaylist>,
    index: Int,
    onTap: (com.cydedex.app.core.model.MyPlaylist) -> Unit,
    viewModel: com.cydedex.app.feature.profile.MyPlaylistsViewModel,
    selectionMode: MutableState<com.cydedex.app.feature.profile.MyPlaylistsUiState>,
    selected: MutableState<Set<String>>,
) {
    val playlist = items[index]
    // Only the playlist whose `id` equals the state's `deletingId` is drawn as deleting; every
    // other card gets `false`.
    val deleting = selectionMode.value.deletingId == playlist.id
    val onTapItem = remember(onTap, playlist) { OnTapAction(onTap, playlist) }
    val onRequestDelete = remember(viewModel, playlist) { OnRequestDeleteAction(viewModel, playlist) }
    // This key omits `selected`, so the action keeps the first `MutableState` it captured for as
    // long as `playlist` stays the same.
    val onConfirmDelete = remember(playlist) { OnConfirmDeleteAction(playlist, selected) }
    MyPlaylistCard(
        playlist = playlist,
        deleting = deleting,
        onTap = onTapItem,
        onRequestDelete = onRequestDelete,
        onConfirmDelete = onConfirmDelete,
    )
}

@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.SearchResultItemRow(
    items: List<ContentSummary>,
    index: Int,
    onTap: (ContentSummary) -> Unit,
    onAction: (ContentSummary, Any?) -> Unit,
    label: String,
    list: List<*>,
) {
    val item = items[index]
    // All five captured arguments are keys, so a change in any one of them builds a fresh
    // `SearchResultAction`.
    val onTapItem = remember(item, onTap, onAction, label, list) {
        SearchResultAction(item, onTap, onAction, label, list)
    }
    SearchResultRow(item = item, onTap = onTapItem)
}
