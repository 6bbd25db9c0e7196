/*
 * Lets the user pick a playlist for a post inside a modal bottom sheet backed by
 * MyPlaylistsViewModel. The caller may pass a view model already in use to share its state;
 * otherwise Hilt supplies one. State is collected with lifecycle awareness, a refresh starts when
 * the sheet first composes, and each row gets a remembered action that asks the view model to add
 * postId and can close the sheet through onDismiss. While addingToPlaylistId is set, every row is
 * blocked.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.ui.theme.appPrimary

/**
 * Bottom sheet that adds the post [postId] to one of the user's playlists. The list is reloaded
 * when the sheet opens. A row click adds the post and closes the sheet once the add succeeds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToPlaylistSheet(
    postId: Long,
    trackTitle: String,
    onDismiss: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    playlistsViewModel: MyPlaylistsViewModel?,
) {
    // With a view model passed in, the sheet reads and changes the same state as the caller's
    // screen. With null, hiltViewModel takes one from the current ViewModelStoreOwner.
    val viewModel = playlistsViewModel ?: hiltViewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started and shows
    // the last value on return.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the view model, so the refresh runs once per opening of the sheet and again only if
    // another view model is passed.
    LaunchedEffect(viewModel) {
        addToPlaylistSheetRefresh(viewModel)
    }
    // A swipe or scrim tap calls onDismiss directly, even while an add is still pending.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = containerColor,
        contentColor = contentColor,
    ) {
        // The sheet body shows exactly one of: spinner, login prompt, error, empty message or
        // playlist list, checked in that order, followed by a spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 18.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                "افزودن به پلی‌لیست",
                color = contentColor,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
            )
            val uiState = state.value
            // Loading takes priority, so an error or items already in state are not shown until
            // isLoading clears.
            if (uiState.isLoading) {
                // The fixed vertical padding keeps the sheet from collapsing to a thin strip while
                // only the spinner is shown.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = appPrimary)
                }
            } else if (uiState.requiresLogin) {
                Text(
                    "برای افزودن به پلی‌لیست ابتدا وارد حساب کاربری شوید.",
                    color = contentColor.copy(alpha = 0.7f),
                )
            } else if (uiState.error != null) {
                Text(uiState.error, color = contentColor.copy(alpha = 0.7f))
            } else if (uiState.items.isEmpty()) {
                Text(
                    "هنوز پلی‌لیستی نساخته‌اید. ابتدا از بخش پروفایل یک پلی‌لیست بسازید.",
                    color = contentColor.copy(alpha = 0.7f),
                )
            } else {
                // A plain loop rather than a lazy list, so every playlist is composed at once.
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    for (playlist in uiState.items) {
                        // While an add to playlist 5 is pending, only row 5 is marked adding, yet
                        // every row gets canAdd false.
                        val addingToPlaylistId = uiState.addingToPlaylistId
                        val isAdding = addingToPlaylistId != null && addingToPlaylistId == playlist.id
                        val canAdd = addingToPlaylistId == null
                        // Remembered per row on all its inputs, so recomposition hands
                        // AddToPlaylistRow the same action object. A new post id, title or
                        // onDismiss builds a new action.
                        val onClick = remember(viewModel, playlist, postId, trackTitle, onDismiss) {
                            AddToPlaylistSheetItemAction(viewModel, playlist, postId, trackTitle, onDismiss)
                        }
                        // contentColor is passed down, so rows follow the sheet's colors instead
                        // of the theme's.
                        AddToPlaylistRow(playlist, isAdding, canAdd, contentColor, onClick)
                    }
                }
            }
            // The spacer follows every branch, so the sheet always ends with 8 of extra space.
            Spacer(Modifier.height(8.dp))
        }
    }
}
