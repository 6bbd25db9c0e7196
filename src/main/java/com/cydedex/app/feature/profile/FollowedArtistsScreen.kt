/*
 * Shows the signed-in user's followed artists. The screen collects FollowedArtistsViewModel's
 * uiState and picks exactly one body below a header row: a loading block, a login prompt, an error
 * block, an empty state, or a two-column grid of FollowedArtistCard. Opening an artist is passed
 * up through onArtistClick, while unfollow and retry go straight to the view model. busyArtistId
 * in the state decides which single card has its button disabled.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.ui.components.AppEmptyState
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appBackground

/**
 * The artists the user follows, in a two-column grid. A card opens its artist through
 * [onArtistClick]; its button unfollows.
 */
@Composable
fun FollowedArtistsScreen(
    onBack: () -> Unit,
    onArtistClick: (FollowedArtist) -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    viewModel: FollowedArtistsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it comes back, so the screen does not collect updates while it is in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title takes weight(1f) in this row, so it fills the remaining space whether or
            // not the back button is shown.
            if (showBackButton) {
                HeaderBackButton(onBack)
            }
            Text(
                "هنرمندان دنبال\u200cشده",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // The error is copied to a local val because a property read through uiState cannot be
        // smart-cast. The local copy is known to be non-null inside the error branch.
        val error = uiState.error
        // Branches are tried in order, and the first match wins. For example, isLoading true with
        // three items skips the loading branch. With no login requirement, a refresh over existing
        // data keeps the grid on screen. If items is non-empty, a non-null error also falls
        // through to the grid.
        when {
            uiState.isLoading && uiState.items.isEmpty() -> LoadingBlock(Modifier.fillMaxSize())
            // The login prompt is checked only after the empty-and-loading spinner. While nothing
            // has loaded yet, the spinner is shown in its place.
            uiState.requiresLogin -> MyPlaylistsMessageState(
                "\u0628\u0631\u0627\u06cc \u062f\u06cc\u062f\u0646 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u0634\u0648\u06cc\u062f",
                "",
                icon = Icons.Rounded.AccountCircle,
            )
            // The retry action calls viewModel.refresh().
            error != null && uiState.items.isEmpty() -> ErrorBlock(UiErrorMessage(error, "", null), Modifier.fillMaxSize(), { viewModel.refresh() })
            // This branch is reached only when items is empty, the screen is not loading, login is
            // not required, and there is no error.
            uiState.items.isEmpty() -> AppEmptyState(
                Icons.Rounded.Groups,
                "هنرمندان دنبال\u200cشده",
                Modifier.fillMaxSize(),
                "هنوز هنرمندی را دنبال نکرده‌اید.",
            )
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 24.dp + LocalBottomChromeInset.current),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Using id as the key keeps each card's state tied to its artist when another
                // artist is unfollowed and the list shifts. Lazy grids throw if two items share a
                // key, so ids must be unique within items.
                items(uiState.items, key = { it.id }) { artist ->
                    FollowedArtistCard(
                        artist = artist,
                        // Only the artist whose unfollow is in flight is disabled.
                        enabled = uiState.busyArtistId != artist.id,
                        onClick = { onArtistClick(artist) },
                        onUnfollow = { viewModel.unfollow(artist.id) },
                    )
                }
            }
        }
    }
}
