/*
 * Hosts the liked-posts list. ProfileContentListScreen draws the list from LikedPostsViewModel's
 * uiState, and this screen adds the two bottom sheets on top of it. An item's options tap stores
 * it in optionsTarget, and the options sheet's playlist action copies it into playlistTarget. Each
 * state is cleared in this code only by its own sheet's dismiss lambda. Playback, download and
 * queueing go to the callbacks and the PlayerController passed in, while removing a like and
 * retrying go through the view model.
 */
package com.cydedex.app.feature.profile

import android.content.Intent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.ContentOptionsSheet
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface

/**
 * The user's liked posts. Two nullable states drive the sheets: optionsTarget opens the options
 * sheet for an item, and playlistTarget opens the add-to-playlist sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LikedPostsScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    viewModel: LikedPostsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and shows
    // the last value it received.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Both targets use remember rather than rememberSaveable, so an open sheet is not restored
    // after a configuration change.
    var optionsTarget by remember { mutableStateOf<ContentSummary?>(null) }
    var playlistTarget by remember { mutableStateOf<ContentSummary?>(null) }
    // This sheet state is used only by the options sheet. skipPartiallyExpanded makes the sheet
    // open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The list itself is delegated: onRetry is bound to the view model's refresh, and onOptions
    // only records the tapped item, which opens the options sheet.
    ProfileContentListScreen(
        icon = Icons.Rounded.FavoriteBorder,
        state = state,
        onBack = onBack,
        onRetry = viewModel::refresh,
        onContentClick = onContentClick,
        onOptions = { optionsTarget = it },
        modifier = modifier,
        showBackButton = showBackButton,
    )

    // Copied into a local val so that the sheet's lambdas capture a non-null item. The delegated
    // var cannot be smart-cast.
    val optionsItem = optionsTarget
    if (optionsItem != null) {
        // Every listed item is liked, so the sheet's like action removes it. Ids of 0 or below are
        // ignored.
        ContentOptionsSheet(
            optionsItem.title,
            optionsItem.subtitle,
            optionsItem.imageUrl,
            true,
            sheetState,
            { optionsTarget = null },
            { if (optionsItem.id > 0L) viewModel.removeLike(optionsItem) },
            { onDownload(optionsItem) },
            {
                // Shares only the title, as plain text, through the system chooser.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, optionsItem.title)
                }
                // createChooser shows the system app picker on every share, instead of sending the
                // text to a default app, and uses the title as the picker's title too.
                context.startActivity(Intent.createChooser(shareIntent, optionsItem.title))
            },
            { playlistTarget = optionsItem },
            null,
            { playerController.enqueue(optionsItem) },
            appSurface,
            MaterialTheme.colorScheme.onSurface,
            appMuted,
        )
    }
    val playlistItem = playlistTarget
    if (playlistItem != null) {
        // The arguments are positional: the item's id and title, the lambda that clears
        // playlistTarget, two colors, and null for the last parameter.
        AddToPlaylistSheet(
            playlistItem.id,
            playlistItem.title,
            { playlistTarget = null },
            appSurface,
            MaterialTheme.colorScheme.onSurface,
            null,
        )
    }
}
