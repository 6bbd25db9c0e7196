/*
 * Shows the signed-in user's playlists with paging, pull-to-refresh, create and edit through a
 * form sheet, and delete behind a confirmation dialog. MyPlaylistsViewModel owns two flows:
 * uiState for the list and formState for the sheet. The screen renders them and sends every change
 * through the view model's methods. The only local state is pendingDelete, the playlist waiting
 * for confirmation. The body is chosen in a fixed order: loading, then login required, then the
 * list, then the error message.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface

/**
 * A tap on a playlist goes to onContentClick, while editing and deleting are handled inside this
 * screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyPlaylistsScreen(
    onBack: () -> Unit,
    onContentClick: (MyPlaylist) -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    viewModel: MyPlaylistsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val formState by viewModel.formState.collectAsStateWithLifecycle()
    // This one list state is shared by the paging effect and the LazyColumn, so both read the same
    // layout info.
    val listState = rememberLazyListState()
    // Used only by PlaylistFormSheet. skipPartiallyExpanded opens the sheet at full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A non-null value shows the delete dialog. It is cleared on confirm, cancel or dismiss.
    var pendingDelete by remember { mutableStateOf<MyPlaylist?>(null) }

    // Loads the next page once the end of the list becomes visible.
    LaunchedEffect(listState, uiState.items.size, uiState.hasNextPage, uiState.isLoadingMore) {
        // The effect's keys restart it whenever the item count or a paging flag changes, so the
        // checks below read fresh uiState values. snapshotFlow emits only when the last visible
        // index changes, but each restart emits the current index at once. So if a newly loaded
        // page still leaves the end of the list on screen, the next page is requested without any
        // scrolling.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex != null && uiState.hasNextPage && !uiState.isLoadingMore &&
                    lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1
                ) {
                    // The indices include the create button at index 0, so with 20 playlists
                    // totalItemsCount is 21, and reaching index 20 calls loadMore if hasNextPage
                    // is true and isLoadingMore is false.
                    viewModel.loadMore()
                }
            }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Without a back button, the title takes the whole row width.
                if (showBackButton) {
                    HeaderBackButton(onBack)
                }
                Text(
                    "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u0645\u0646",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            when {
                // isLoading is checked first, so it overrides requiresLogin and any error and
                // replaces the whole body with a spinner.
                uiState.isLoading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = appPrimary)
                    }
                }
                // No onRetry is passed here, so the login message shows no action button.
                uiState.requiresLogin -> {
                    MyPlaylistsMessageState(
                        "\u0628\u0631\u0627\u06cc \u062f\u06cc\u062f\u0646 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u0634\u0648\u06cc\u062f",
                        "\u0628\u0631\u0627\u06cc \u0633\u0627\u062e\u062a \u0648 \u0645\u062f\u06cc\u0631\u06cc\u062a \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u060c \u0627\u0648\u0644 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.",
                        icon = Icons.Rounded.AccountCircle,
                    )
                }
                // An error with items already loaded still shows the list. The error screen
                // appears only when there is nothing to show.
                uiState.error == null || uiState.items.isNotEmpty() -> {
                    // A refresh shows the pull indicator over the list instead of switching to the
                    // full-screen spinner, which only isLoading triggers.
                    PullToRefreshBox(
                        isRefreshing = uiState.isRefreshing,
                        onRefresh = viewModel::refresh,
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        LazyColumn(
                            state = listState,
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // The create button is always item 0, so with no playlists and no
                            // error the list shows just that button instead of an empty message.
                            item {
                                CreatePlaylistButton(onClick = viewModel::openCreateForm)
                            }
                            // Edit opens the form through the view model, while delete only sets
                            // pendingDelete, so nothing is deleted until the dialog is confirmed.
                            items(uiState.items) { playlist ->
                                MyPlaylistCard(
                                    playlist = playlist,
                                    approvalRequired = uiState.approvalRequired,
                                    onClick = { onContentClick(playlist) },
                                    onEdit = { viewModel.openEditForm(playlist) },
                                    onDelete = { pendingDelete = playlist },
                                )
                            }
                            // While shown, this trailing spinner row also counts toward
                            // totalItemsCount in the paging check.
                            if (uiState.isLoadingMore) {
                                item {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 12.dp),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        CircularProgressIndicator(color = appPrimary)
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // This branch is reached only when error is non-null and there are no items,
                    // because the earlier branch takes every null-error case. The elvis fallback
                    // exists only to satisfy the nullable type.
                    MyPlaylistsMessageState(
                        "\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0647 \u0645\u0634\u06a9\u0644 \u062e\u0648\u0631\u062f",
                        uiState.error ?: "",
                        icon = Icons.Rounded.Warning,
                        onRetry = viewModel::refresh,
                    )
                }
            }
        }
    }

    // formState.visible alone decides whether the sheet is shown, and this screen never sets it.
    // The callbacks are positional, so their order must follow PlaylistFormSheet's parameter list.
    if (formState.visible) {
        PlaylistFormSheet(
            formState,
            uiState.approvalRequired,
            sheetState,
            viewModel::dismissForm,
            viewModel::updateFormName,
            viewModel::updateFormDescription,
            viewModel::updateFormPublic,
            viewModel::submitForm,
        )
    }

    // Copied into a local val so the dialog lambdas capture a non-null playlist. The delegated var
    // cannot be smart-cast.
    val playlistToDelete = pendingDelete
    if (playlistToDelete != null) {
        // Confirm passes the captured playlist to deletePlaylist and then clears pendingDelete, so
        // the dialog closes right away, whatever the result of the deletion.
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deletePlaylist(playlistToDelete)
                        pendingDelete = null
                    },
                ) {
                    Text("حذف")
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete = null }) {
                    Text("انصراف")
                }
            },
            title = { Text("حذف پلی‌لیست") },
            text = { Text("«${playlistToDelete.name}» حذف شود؟") },
            containerColor = appSurface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            textContentColor = appMuted,
        )
    }
}
