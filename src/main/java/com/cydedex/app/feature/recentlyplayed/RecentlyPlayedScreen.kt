/*
 * Shows the play history from RecentlyPlayedViewModel and hosts two bottom sheets for a chosen
 * item. The list and the liked ids are collected as lifecycle-aware state, so the screen
 * recomposes when either flow emits while it is at least started. Two remembered nullable holders
 * drive the sheets: a row action stores its item in optionsTarget, and the options sheet's
 * add-to-playlist action stores it in playlistTarget; writing null closes each sheet. Playback
 * goes through onContentClick, queueing through playerController and liking through the view
 * model.
 */
package com.cydedex.app.feature.recentlyplayed

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.profile.AddToPlaylistSheet
import com.cydedex.app.ui.components.ContentListRow
import com.cydedex.app.ui.components.ContentOptionsSheet
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface

/**
 * The play history, newest first. A tap plays the item with the whole history as the queue; the
 * more action and a long press open the content options, with like, download, share, add to
 * playlist and add to queue.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecentlyPlayedScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    viewModel: RecentlyPlayedViewModel = hiltViewModel(),
) {
    // The context is used only to start the share chooser.
    val context = LocalContext.current
    val items by viewModel.items.collectAsStateWithLifecycle()
    val likedIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    // remember keeps each holder across recompositions; null means the matching sheet is not
    // shown.
    val optionsTarget = remember { mutableStateOf<ContentSummary?>(null) }
    val playlistTarget = remember { mutableStateOf<ContentSummary?>(null) }
    // skipPartiallyExpanded makes the options sheet open fully instead of stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The background comes before navigationBarsPadding, so the color also fills the strip under
    // the navigation bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground, RectangleShape)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without showBackButton the title starts at the row's edge.
            if (showBackButton) {
                HeaderBackButton(onBack)
            }
            Text(
                text = "\u067e\u06cc\u0634 \u062a\u0631 \u0634\u0646\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
        }
        // An empty history shows a centered message instead of the list.
        if (items.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = "\u0647\u0646\u0648\u0632 \u0622\u0647\u0646\u06af\u06cc \u067e\u062e\u0634 \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f.",
                    color = appMuted,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        } else {
            // The list is built only when there are items; items(items) is called without a key,
            // so rows are keyed by position.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                // 24 dp plus the bottom chrome inset, so an inset of 80 gives 104.
                contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp + LocalBottomChromeInset.current),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The more action and the long press both store the item in optionsTarget, so
                // either one opens the same options sheet.
                items(items) { item ->
                    ContentListRow(
                        item.title,
                        item.subtitle,
                        item.imageUrl,
                        // The queue label is fixed text, and the queue is the whole history.
                        { onContentClick(item, PlaybackQueueContext("پیش تر شنیده اید", items)) },
                        null,
                        { optionsTarget.value = item },
                        { optionsTarget.value = item },
                    )
                }
            }
        }
    }

    // Read once into a local so the null check smart-casts and every callback below captures the
    // same item.
    val optionsItem = optionsTarget.value
    if (optionsItem != null) {
        // Read from the current set on every composition, so the sheet reflects changes to liked
        // ids while it is open.
        val isLiked = likedIds.contains(optionsItem.id.toString())
        // Each sheet callback captures optionsItem, and dismissing writes null, which drops the
        // sheet on the next composition. isLiked compares ids as strings, so an id of 42 matches
        // the entry "42".
        ContentOptionsSheet(
            optionsItem.title,
            optionsItem.subtitle,
            optionsItem.imageUrl,
            isLiked,
            sheetState,
            { optionsTarget.value = null },
            { viewModel.toggleFavorite(optionsItem) },
            { onDownload(optionsItem) },
            {
                // Shares only the title, as plain text, through the system chooser.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    // The text/plain type lets any app that accepts plain text appear in the
                    // chooser.
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, optionsItem.title)
                }
                // The title also serves as the chooser's heading, and the chooser is started from
                // the composition's context.
                context.startActivity(Intent.createChooser(shareIntent, optionsItem.title))
            },
            { playlistTarget.value = optionsItem },
            null,
            { playerController.enqueue(optionsItem) },
            appSurface,
            MaterialTheme.colorScheme.onSurface,
            appMuted,
        )
    }
    // Choosing add to playlist sets playlistTarget without clearing optionsTarget, so the options
    // sheet stays composed while the playlist sheet is shown.
    val playlistItem = playlistTarget.value
    if (playlistItem != null) {
        // The sheet gets the item's id and title, and its dismiss callback clears playlistTarget,
        // which removes the sheet.
        AddToPlaylistSheet(playlistItem.id, playlistItem.title, { playlistTarget.value = null }, appSurface, MaterialTheme.colorScheme.onSurface, null)
    }
}
