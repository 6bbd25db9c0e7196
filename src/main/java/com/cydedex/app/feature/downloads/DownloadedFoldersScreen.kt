/*
 * Lists the download folders and lets the user open, delete or create one. Two pieces of local
 * state drive the dialogs: deleteTarget holds the folder awaiting confirmation and showCreate says
 * whether the create dialog is open. Deletion and creation reach the view model by folder name,
 * and creation reports back through a callback whose non-null result closes the dialog. FolderRow
 * and ActiveDownloadsPill are internal, so other screens in the module can use them too.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudDownload
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.DownloadFolder
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppBackground
import com.cydedex.app.ui.theme.AppPrimary
import com.cydedex.app.ui.theme.AppSurface
import com.cydedex.app.ui.theme.AppText

/**
 * The download folders. A tap opens a folder; every folder but the built-in "mymusic" offers a
 * delete action with a confirmation. New folders are made from the top bar, and a pill leads to
 * the active downloads while any are queued or running.
 */
@Composable
fun DownloadedFoldersScreen(
    onBack: () -> Unit,
    onOpenFolder: (String) -> Unit,
    onOpenActiveDownloads: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DownloadedFoldersViewModel = hiltViewModel(),
) {
    val folders by viewModel.folders.collectAsStateWithLifecycle()
    val activeCount by viewModel.activeDownloadCount.collectAsStateWithLifecycle()
    // The folder waiting for delete confirmation; null means no dialog.
    val deleteTarget = remember { mutableStateOf<DownloadFolder?>(null) }
    // The create dialog exists only while this is true; closing it removes the dialog from
    // composition, so its typed name is dropped and the next opening starts with an empty field.
    val showCreate = remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppBackground)
            .navigationBarsPadding(),
    ) {
        DownloadsTopBar(
            title = "\u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647\u200c\u0647\u0627",
            onBack = onBack,
            showBackButton = true,
        ) {
            // The create action lives in the top bar's trailing slot and only opens the dialog; no
            // folder is made until the dialog confirms.
            IconButton(onClick = { showCreate.value = true }) {
                Icon(Icons.Rounded.CreateNewFolder, contentDescription = "\u0633\u0627\u062e\u062a \u067e\u0648\u0634\u0647 \u062c\u062f\u06cc\u062f", tint = MaterialTheme.colorScheme.onBackground)
            }
        }
        // The pill animates in when the count rises above zero and out when it falls back to zero,
        // so a change from 2 to 1 keeps it visible.
        AnimatedVisibility(
            visible = activeCount > 0,
            content = activeDownloadsPillContent(activeCount, onOpenActiveDownloads),
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // An empty list gets one placeholder item instead of zero keyed items.
            if (folders.isEmpty()) {
                item(content = ComposableSingletonsDownloadedFoldersScreenKt.lambda_1)
            } else {
                // Folder names are the keys and the identity passed to onOpenFolder and
                // deleteFolder, so they must be unique; a null onEdit leaves the row without its
                // trailing button.
                items(folders, key = { it.name }) { folder ->
                    FolderRow(
                        folder = folder,
                        onOpen = { onOpenFolder(folder.name) },
                        // The built-in "mymusic" folder cannot be edited.
                        onEdit = if (folder.name != "mymusic") ({ deleteTarget.value = folder }) else null,
                    )
                }
            }
        }
    }

    // Read into a local so the confirm handler deletes the folder captured when the dialog was
    // shown, even though it clears deleteTarget in the same click.
    val folderToDelete = deleteTarget.value
    if (folderToDelete != null) {
        // Confirm calls deleteFolder and closes at once without waiting for a result; dismissing
        // or tapping outside only clears the target.
        AlertDialog(
            onDismissRequest = { deleteTarget.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteFolder(folderToDelete.name)
                        deleteTarget.value = null
                    },
                    content = ComposableSingletonsDownloadedFoldersScreenKt.lambda_2,
                )
            },
            dismissButton = {
                TextButton(onClick = { deleteTarget.value = null }, content = ComposableSingletonsDownloadedFoldersScreenKt.lambda_3)
            },
            title = ComposableSingletonsDownloadedFoldersScreenKt.lambda_4,
            text = ComposableSingletonsDownloadedFoldersScreenKt.lambda_5,
        )
    }

    if (showCreate.value) {
        CreateFolderDialog(
            onDismiss = { showCreate.value = false },
            // The dialog closes once the folder exists; a blank name leaves it open.
            onConfirm = { name -> viewModel.createFolder(name) { created -> if (created != null) showCreate.value = false } },
        )
    }
}

/**
 * Shows a text-field dialog for a new folder name. The name state lives here, and the confirm
 * button's handler is built from onConfirm and that state; cancel and tapping outside both call
 * onDismiss without reading the name.
 */
@Composable
private fun CreateFolderDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = CreateFolderConfirmAction(onConfirm, name, 0), content = ComposableSingletonsDownloadedFoldersScreenKt.lambda_7)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsDownloadedFoldersScreenKt.lambda_8)
        },
        title = ComposableSingletonsDownloadedFoldersScreenKt.lambda_9,
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = ComposableSingletonsDownloadedFoldersScreenKt.lambda_10,
                singleLine = true,
            )
        },
    )
}

/**
 * Draws one folder as a rounded card with a tinted badge and the name; the whole card calls
 * onOpen, while onEdit, when given, gets its own button that takes its own taps.
 */
@Composable
internal fun FolderRow(folder: DownloadFolder, onOpen: () -> Unit, onEdit: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(AppSurface)
            .clickable(onClick = onOpen)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 40.dp circle filled with AppPrimary at 16% alpha sits behind a 20.dp icon in full
        // AppPrimary, leaving 10.dp of badge around the centered icon on each side.
        Box(
            modifier = Modifier.size(40.dp).background(AppPrimary.copy(alpha = 0.16f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Rounded.Folder, contentDescription = null, modifier = Modifier.size(20.dp), tint = AppPrimary)
        }
        // weight(1f) gives the name the width left between badge and button, so a long name ends
        // in an ellipsis on one line.
        Text(
            text = folder.name,
            modifier = Modifier.weight(1f),
            color = AppText,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Without an edit action the row has no trailing button.
        if (onEdit != null) {
            IconButton(onClick = onEdit, content = ComposableSingletonsDownloadedFoldersScreenKt.lambda_6)
        }
    }
}

/** The pill that leads to the active downloads, with their count. */
@Composable
internal fun ActiveDownloadsPill(activeCount: Int, onClick: () -> Unit) {
    // The full-width padded box holds the pill, which wraps its content and sits at the box's
    // start instead of stretching across.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp)) {
        Surface(
            modifier = Modifier.clip(RoundedCornerShape(999.dp)).clickable(onClick = onClick),
            shape = RoundedCornerShape(999.dp),
            color = AppPrimary.copy(alpha = 0.14f),
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Rounded.CloudDownload, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppPrimary)
                Text(
                    text = activeCount.toString().withFaDigits() + " در حال دانلود",
                    color = AppPrimary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
