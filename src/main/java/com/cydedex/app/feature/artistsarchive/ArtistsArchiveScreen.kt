/*
 * Shows the artists archive as a three-column grid fed by ArtistsArchiveViewModel's uiState, with
 * a top bar, an error block and a bottom-sheet search. Each new state restarts an effect that
 * hands the grid state, the current state and the view model to collectArtistsArchiveState.
 * Submitting a changed query writes the trimmed text into the view model's state, empties items,
 * sets nextPage to 1 and then calls refresh. ArtistsArchiveGrid shows twelve placeholders during a
 * load and otherwise passes the list, the loading-more flag and the click handler to
 * ArtistsArchiveGridContent. ArtistsArchiveCard draws one artist.
 */
package com.cydedex.app.feature.artistsarchive

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import kotlinx.coroutines.flow.update

/**
 * The artists archive: a grid of artists with paging and a search sheet. A tap opens the artist.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArtistsArchiveScreen(
    onBack: () -> Unit,
    onArtistClick: (FollowedArtist) -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    viewModel: ArtistsArchiveViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // screen in the background does not recompose.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The grid state is hoisted here so that the effect and the grid read the same scroll
    // position.
    val gridState = rememberLazyGridState()
    // A plain remember is used, so the sheet's open flag does not survive a configuration change.
    val searchVisible = remember { mutableStateOf(false) }
    // skipPartiallyExpanded opens the sheet fully, so the field and the button are both visible
    // straight away.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Restarts with the state, so the end check reads the current item count.
    LaunchedEffect(gridState, state) {
        collectArtistsArchiveState(gridState, state, viewModel)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground, RectangleShape)
            .navigationBarsPadding(),
    ) {
        // The search action only flips the visibility flag. The sheet itself is composed at the
        // end of this function.
        ArtistsArchiveTopBar(onBack, showBackButton, onSearchClick = { searchVisible.value = true })
        val error = state.errorMessage
        // An error replaces the grid only when there are no artists to show.
        if (error != null && state.items.isEmpty() && !state.isLoading) {
            // Retry goes straight to refresh, leaving the query, items and paging in state as they
            // are.
            ErrorBlock(UiErrorMessage(error, "", null), Modifier.fillMaxSize(), { viewModel.refresh() })
        } else {
            // When an error arrives but items already exist, the grid keeps showing them and the
            // error is not displayed here.
            ArtistsArchiveGrid(
                state.items,
                gridState,
                state.isLoading,
                state.isLoadingMore,
                { artist -> onArtistClick(artist as FollowedArtist) },
            )
        }
    }

    // The sheet is in composition only while visible. Its remembered query is therefore rebuilt on
    // every opening from the current searchQuery.
    if (searchVisible.value) {
        ModalBottomSheet(
            onDismissRequest = { searchVisible.value = false },
            sheetState = sheetState,
            containerColor = appSurface,
        ) {
            // Seeding the field with state.searchQuery means a reopened sheet shows the last
            // submitted query.
            ArtistSearchSheet(state.searchQuery) { query ->
                val trimmed = query.trim()
                // Paging is reset only when the trimmed query differs. Resubmitting the same query
                // just closes the sheet. The list is cleared and paging restarts at page 1 before
                // refresh, so results for the new query are not appended to the old list.
                if (trimmed != viewModel._uiState.value.searchQuery) {
                    // Example: typing "  rock " trims to "rock". If state already holds "rock",
                    // nothing is reset; otherwise items are emptied and paging restarts.
                    viewModel._uiState.update { it.copy(items = emptyList(), nextPage = 1, searchQuery = trimmed) }
                    viewModel.refresh()
                }
                // The sheet closes in both branches, whether or not a new search started.
                searchVisible.value = false
            }
        }
    }
}

/**
 * The title takes weight(1f), which pushes the search button to the far edge. The back button is
 * drawn only when showBackButton is true.
 */
@Composable
private fun ArtistsArchiveTopBar(
    onBackClick: () -> Unit,
    showBackButton: Boolean,
    onSearchClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showBackButton) {
            HeaderBackButton(onBackClick)
        }
        Text(
            text = "هنرمندان",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        // The button only reports the click through onSearchClick.
        IconButton(onClick = onSearchClick, content = `ComposableSingletons$ArtistsArchiveScreenKt`.lambda_1)
    }
}

/**
 * Placeholder cards while the first page loads; afterwards one card per artist and, while the next
 * page loads, a loading row at the end.
 */
@Composable
private fun ArtistsArchiveGrid(
    list: List<Any>,
    state: LazyGridState,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    onItemClick: (Any) -> Unit,
) {
    // The column count is fixed at three whatever the width. The bottom padding adds
    // LocalBottomChromeInset so the last row can scroll clear of the bottom chrome.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp + LocalBottomChromeInset.current),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // While isLoading is true, the twelve placeholders replace the whole list, even if items
        // already exist.
        if (isLoading) {
            items(12, itemContent = `ComposableSingletons$ArtistsArchiveScreenKt`.lambda_5)
        } else {
            // ArtistsArchiveGridContent returns a builder that is applied to this grid scope to
            // add the artist items.
            ArtistsArchiveGridContent(list, isLoadingMore, onItemClick)(this)
        }
    }
}

/**
 * The whole column is clickable, so both the artwork and the name open the artist.
 */
@Composable
internal fun ArtistsArchiveCard(artist: FollowedArtist, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // aspectRatio(1f) keeps the artwork square at the full cell width, so the cards share the
        // same height above the name.
        Artwork(artist.imageUrl, Modifier.fillMaxWidth().aspectRatio(1f), 14)
        // A single line with an ellipsis keeps long names from making one card taller than the
        // others in its row.
        Text(
            text = artist.name,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Search field and button of the artist search sheet. Focus and the keyboard are requested when
 * the sheet opens; the keyboard action and the button both clear focus and submit the query.
 */
@Composable
private fun ArtistSearchSheet(initialQuery: String, onSearch: (String) -> Unit) {
    // Unkeyed remember keeps the typed text across recompositions but starts again from
    // initialQuery each time the sheet is opened.
    val query = remember { mutableStateOf(initialQuery) }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The Unit key runs this once each time the sheet enters composition, not on every keystroke.
    LaunchedEffect(Unit) {
        focusArtistSearchField(focusRequester, keyboardController)
    }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        Text(
            text = "\u062c\u0633\u062a\u062c\u0648\u06cc \u0647\u0646\u0631\u0645\u0646\u062f",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        // 14 serves as the spacer height, the corner radius of the field and button, and the
        // field's horizontal padding.
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(appBackground, RectangleShape)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description leaves the decorative icon out of accessibility
            // announcements.
            Icon(Icons.Filled.Search, null, Modifier.size(20.dp), tint = appMuted)
            Spacer(Modifier.width(10.dp))
            // singleLine makes the enter key fire the IME action instead of inserting a newline.
            // ImeAction.Search shows a search key on the keyboard.
            BasicTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.weight(1f).focusRequester(focusRequester),
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onBackground),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    focusManager.clearFocus()
                    onSearch(query.value)
                }),
                singleLine = true,
                cursorBrush = SolidColor(appPrimary),
            )
        }
        Spacer(Modifier.height(16.dp))
        // clip comes before clickable, so the ripple stays inside the same 14dp corners that shape
        // draws.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .clickable {
                    // Focus is cleared before submitting, just as in the keyboard action, so both
                    // paths leave the field in the same state.
                    focusManager.clearFocus()
                    onSearch(query.value)
                },
            shape = RoundedCornerShape(14.dp),
            color = appPrimary,
            content = `ComposableSingletons$ArtistsArchiveScreenKt`.lambda_6,
        )
        // This spacer leaves room below the button at the bottom of the sheet.
        Spacer(Modifier.height(24.dp))
    }
}
