/*
 * Shows the tracks of one download folder and routes every per-track action through three nullable
 * state holders. A row tap turns the whole track list into a playback queue and opens the player
 * on the tapped track, while a missing track's button asks the view model to download it again.
 * The more button sets the options target, and the options sheet then hands its item to the move
 * or delete target, clearing its own target first so only one overlay is up at a time. Every
 * view-model call identifies a track by its remoteUrl, which is also the list key.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.DriveFileMove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadFolder
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppBackground
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.AppSurface
import com.cydedex.app.ui.theme.AppText

/**
 * One download folder: its finished tracks, newest first, plus the ones whose file went missing.
 * A tap plays the folder from that track; a missing track offers a new download instead. The
 * options sheet moves a track to another folder or deletes its file.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadedFolderScreen(
    onBack: () -> Unit,
    onPlayTrack: (List<CollectionTrack>, Int, String) -> Unit,
    modifier: Modifier = Modifier,
    onOpenPlayer: (CollectionTrack) -> Unit,
    viewModel: DownloadedFolderViewModel = hiltViewModel(),
) {
    val tracks by viewModel.tracks.collectAsStateWithLifecycle()
    val folders by viewModel.folders.collectAsStateWithLifecycle()
    // Each overlay is shown exactly while its target is non-null: setting a target opens it and
    // resetting it to null closes it, so these three values hold the whole overlay state.
    val optionsTarget = remember { mutableStateOf<DownloadItem?>(null) }
    val moveTarget = remember { mutableStateOf<DownloadItem?>(null) }
    val deleteTarget = remember { mutableStateOf<DownloadItem?>(null) }
    // The sheet state is hoisted here and passed to the sheet, so one state object is reused each
    // time the sheet appears instead of one remembered inside it; skipPartiallyExpanded opens the
    // sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppBackground)
            .navigationBarsPadding(),
    ) {
        // The view model's folderName is both the bar title and the queue name passed to
        // onPlayTrack.
        DownloadsTopBar(title = viewModel.folderName, onBack = onBack, showBackButton = true)
        if (tracks.isEmpty()) {
            DownloadsEmptyState(
                icon = Icons.Rounded.Folder,
                title = "\u0647\u0646\u0648\u0632 \u0686\u06cc\u0632\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f",
                subtitle = "",
                modifier = Modifier.padding(top = 48.dp),
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp + LocalBottomChromeInset.current),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // remoteUrl is the item key, so it must be unique within the folder or the lazy
                // list throws; index is the position in tracks, which is also the tapped track's
                // position in the queue built from tracks.
                itemsIndexed(tracks, key = { _, item -> item.remoteUrl }) { index, item ->
                    DownloadedTrackRow(
                        item = item,
                        onClick = {
                            // The whole folder is the queue, started at the tapped track.
                            val queue = tracks.map { it.toCollectionTrack() }
                            onPlayTrack(queue, index, viewModel.folderName)
                            onOpenPlayer(queue[index])
                        },
                        onRedownload = { viewModel.redownload(item.remoteUrl) },
                        onMore = { optionsTarget.value = item },
                    )
                }
            }
        }
    }

    // The target is read into a local so the sheet's callbacks keep a non-null item: onMove clears
    // optionsTarget first and still hands this captured item to moveTarget.
    val optionsItem = optionsTarget.value
    if (optionsItem != null) {
        TrackOptionsSheet(
            item = optionsItem,
            onDismiss = { optionsTarget.value = null },
            onMove = {
                optionsTarget.value = null
                moveTarget.value = optionsItem
            },
            onDelete = {
                optionsTarget.value = null
                deleteTarget.value = optionsItem
            },
            sheetState = sheetState,
        )
    }

    // The item is captured the same way as for the sheet; onSelect moves the captured item and
    // then clears the target, which closes the dialog without waiting for the move's empty result
    // callback.
    val moveItem = moveTarget.value
    if (moveItem != null) {
        MoveToFolderDialog(
            currentFolder = moveItem.folderName,
            folders = folders,
            onDismiss = { moveTarget.value = null },
            onSelect = { folder ->
                // The move is identified by the item's remoteUrl and runs in the view model's
                // scope, so it keeps running after the dialog closes.
                viewModel.move(moveItem.remoteUrl, folder) {}
                moveTarget.value = null
            },
        )
    }

    val deleteItem = deleteTarget.value
    // Confirming removes the download by remoteUrl and closes the dialog in the same click;
    // dismissing or tapping outside only clears the target, so nothing is removed.
    if (deleteItem != null) {
        AlertDialog(
            onDismissRequest = { deleteTarget.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.remove(deleteItem.remoteUrl)
                        deleteTarget.value = null
                    },
                    content = ComposableSingletonsDownloadedFolderScreenKt.lambda_1,
                )
            },
            dismissButton = {
                TextButton(onClick = { deleteTarget.value = null }, content = ComposableSingletonsDownloadedFolderScreenKt.lambda_2)
            },
            title = ComposableSingletonsDownloadedFolderScreenKt.lambda_3,
            text = ComposableSingletonsDownloadedFolderScreenKt.lambda_4,
        )
    }
}

/**
 * Draws a tile for one download. Its callbacks only report taps, and the caller decides what
 * playing, downloading again or opening options does. Only the exact status "missing" counts as
 * missing, so every other status is treated as present and playable.
 */
@Composable
fun DownloadedTrackRow(
    item: DownloadItem,
    onClick: () -> Unit,
    onRedownload: () -> Unit,
    onMore: () -> Unit,
) {
    // A missing file cannot play, so its row offers a new download instead of the options.
    val isMissing = item.status == "missing"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(AppSurface)
            .clickable(enabled = !isMissing, onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Artwork(item.artworkUrl, Modifier.size(52.dp), 14)
        // weight(1f) gives the text column all the width left after the artwork and the trailing
        // button, so long titles and artist names end in an ellipsis instead of pushing the button
        // off the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                item.title,
                color = if (isMissing) AppMuted else AppText,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                item.artistNames,
                color = AppMuted,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (isMissing) {
            IconButton(onClick = onRedownload, content = ComposableSingletonsDownloadedFolderScreenKt.lambda_5)
        } else {
            IconButton(onClick = onMore, content = ComposableSingletonsDownloadedFolderScreenKt.lambda_6)
        }
    }
}

/**
 * Shows a bottom sheet offering move and delete for one download, plus a close button. It changes
 * nothing itself: each choice only calls its callback, and the caller must clear whatever state
 * keeps the sheet on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrackOptionsSheet(
    item: DownloadItem,
    onDismiss: () -> Unit,
    onMove: () -> Unit,
    onDelete: () -> Unit,
    sheetState: androidx.compose.material3.SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppSurface,
        dragHandle = ComposableSingletonsDownloadedFolderScreenKt.lambda_8,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
            Text(
                item.title,
                color = AppText,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(bottom = 8.dp),
            )
            // Move is tinted with the normal text color, while delete uses DownloadErrorColor for
            // both its icon and its label.
            TrackOptionRow(Icons.Rounded.DriveFileMove, "\u0627\u0646\u062a\u0642\u0627\u0644 \u0628\u0647 \u067e\u0648\u0634\u0647", AppText, onMove)
            TrackOptionRow(Icons.Rounded.Delete, "\u062d\u0630\u0641 \u0641\u0627\u06cc\u0644", DownloadErrorColor, onDelete)
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), content = ComposableSingletonsDownloadedFolderScreenKt.lambda_10)
        }
    }
}

/**
 * Draws a clickable icon-and-label line shared by the options sheet and the folder picker. The
 * icon and text take the same tint, and the icon has no content description, so the label alone
 * describes the row to accessibility services.
 */
@Composable
fun TrackOptionRow(icon: ImageVector, text: String, tint: Color, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp, horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = tint)
        Text(text, color = tint, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Shows a picker of target folders for one track. Every folder except currentFolder becomes a row
 * whose tap reports that folder's name: for folders A, B and C with current B, the rows are A and
 * C. With no other folder the list is empty.
 */
@Composable
fun MoveToFolderDialog(
    currentFolder: String,
    folders: List<DownloadFolder>,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsDownloadedFolderScreenKt.lambda_10)
        },
        title = ComposableSingletonsDownloadedFolderScreenKt.lambda_11,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The track's own folder is not offered as a target.
                folders.filter { it.name != currentFolder }.forEach { folder ->
                    TrackOptionRow(Icons.Rounded.Folder, folder.name, AppText) { onSelect(folder.name) }
                }
            }
        },
    )
}
