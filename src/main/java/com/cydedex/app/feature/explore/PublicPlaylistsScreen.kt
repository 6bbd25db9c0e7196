/*
 * Renders the public playlists browser from the view model's UI state. The screen shows a header,
 * a search field and a row of filter chips, then a spinner, an error block or a two-column
 * playlist grid. Typing goes through viewModel.updateQuery. Clearing the search and choosing a
 * filter instead write into the view model's state first and call refresh after, always in that
 * order. Scrolling is handed to observeGridScroll for paging, which restarts whenever the state
 * changes. A long press stores the playlist in local sheet state, and ContentQuickSheet stays on
 * screen until it is dismissed.
 */
package com.cydedex.app.feature.explore

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaylistFilterOption
import com.cydedex.app.ui.components.ContentCard
import com.cydedex.app.ui.components.ContentQuickSheet
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppWhite
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import kotlinx.coroutines.flow.update

/**
 * Public playlists: a search field, the filter chips and a paged grid. A tap opens the playlist; a
 * long press opens its quick sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PublicPlaylistsScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary) -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    viewModel: PublicPlaylistsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED. Every new state recomposes the
    // screen and restarts the scroll effect below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Held at screen level rather than inside the grid branch, so the scroll position outlives the
    // grid being replaced by the loading or error block. The same state is shared with the scroll
    // observer.
    val gridState = rememberLazyGridState()
    // Null means no sheet is shown. This uses plain remember, not rememberSaveable, so the chosen
    // item is dropped on a configuration change.
    val sheetItem = remember { mutableStateOf<ContentSummary?>(null) }
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Restarts with the state, so the near-end check reads the current paging flags.
    LaunchedEffect(gridState, uiState) {
        observeGridScroll(gridState, uiState, viewModel)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground, RectangleShape)
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When showBackButton is false, the title starts at the row's start edge. Either way,
            // its weight(1f) takes whatever width is left.
            if (showBackButton) {
                HeaderBackButton(onBack)
            }
            Text(
                text = "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
        }
        // The field shows uiState.query, not local text, so typed text appears only once the view
        // model's state reflects it.
        PlaylistSearchField(
            text = uiState.query,
            onClear = {
                // The search job is cancelled even when nothing below changes. State is only reset
                // when a live or applied query exists; only query is cleared here, and refresh
                // brings appliedQuery along.
                viewModel.searchJob?.cancel()
                val state = viewModel._uiState.value
                if (state.query.isNotBlank() || state.appliedQuery.isNotBlank()) {
                    viewModel._uiState.update { it.copy(query = "") }
                    viewModel.refresh()
                }
            },
            onChange = { viewModel.updateQuery(it) },
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Chips are keyed by their filter key, and Compose throws if two options share a key.
            // A chip is selected when its key equals uiState.filter.
            items(uiState.filters, key = { it.key }) { option ->
                PlaylistFilterChip(option, option.key == uiState.filter) {
                    // Choosing another filter reloads from page 1 with it; the current one is
                    // left as it is.
                    if (option.key != viewModel._uiState.value.filter) {
                        viewModel._uiState.update { it.copy(filter = option.key) }
                        viewModel.refresh()
                    }
                }
            }
        }
        // Copied into a local so it smart-casts to non-null in the error branch. Example:
        // isLoading with 10 playlists already listed falls through to the grid, so those playlists
        // stay visible.
        val error = uiState.error
        // The spinner shows only while nothing is listed; an error replaces the grid only when it
        // is empty.
        if (uiState.isLoading && uiState.items.isEmpty()) {
            LoadingBlock(Modifier.fillMaxSize())
        } else if (error != null && uiState.items.isEmpty()) {
            // The retry button reloads through refresh, the same path that filters and clearing
            // use.
            ErrorBlock(UiErrorMessage(error, "", null), Modifier.fillMaxSize(), { viewModel.refresh() })
        } else {
            // Bottom padding adds LocalBottomChromeInset to 24 dp so the last row can scroll clear
            // of the bottom chrome.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp + LocalBottomChromeInset.current),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Keyed by id, so ids must be unique. A tap opens the playlist and a long press
                // sets sheetItem.
                items(uiState.items, key = { it.id }) { summary ->
                    ContentCard(
                        item = summary,
                        onClick = { onContentClick(summary) },
                        onLongClick = { sheetItem.value = summary },
                    )
                }
                // The loading-more item goes after all playlists, and only while isLoadingMore is
                // true.
                if (uiState.isLoadingMore) {
                    // maxLineSpan makes the loading item cover both columns as one full row.
                    item(span = { GridItemSpan(maxLineSpan) }, content = playlistsLoadingItem)
                }
            }
        }
    }

    // Read once so both lambdas capture the same non-null item.
    val selected = sheetItem.value
    if (selected != null) {
        // Stays in composition while sheetItem holds a value. onDismiss sets it back to null,
        // which removes the sheet.
        ContentQuickSheet(
            item = selected,
            sheetState = sheetState,
            onDismiss = { sheetItem.value = null },
            onOpenItem = { onContentClick(selected) },
        )
    }
}

/**
 * A stateless search row. The text comes from the caller, every edit is passed raw to onChange,
 * and onClear is reachable only through the clear button.
 */
@Composable
private fun PlaylistSearchField(
    text: String,
    onClear: () -> Unit,
    onChange: (String) -> Unit,
) {
    // Modifier order matters here. The first padding is the 20 dp outer margin, clip then rounds
    // the surface color, and the second padding insets the icon and text 14 dp inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(appSurface, RectangleShape)
            .padding(horizontal = 14.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Search, null, Modifier.size(20.dp), tint = appMuted)
        Spacer(Modifier.width(10.dp))
        Box(modifier = Modifier.weight(1f).padding(vertical = 8.dp)) {
            // BasicTextField draws no placeholder or decoration, and singleLine keeps Enter from
            // adding a line break.
            BasicTextField(
                value = text,
                onValueChange = onChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onBackground),
                cursorBrush = SolidColor(appPrimary),
            )
        }
        // The clear button shows only while there is text.
        if (text.isNotEmpty()) {
            // This check is isNotEmpty, while onClear tests isNotBlank. Example: text of three
            // spaces shows the button, but if the applied query is also blank, onClear only
            // cancels the search job and leaves the spaces in place.
            IconButton(onClick = onClear, content = clearSearchIcon)
        }
    }
}

/**
 * A pill chip whose fill, border and label style all switch on selected. onSelect fires on every
 * tap, including a tap on the already selected chip.
 */
@Composable
private fun PlaylistFilterChip(option: PlaylistFilterOption, selected: Boolean, onSelect: () -> Unit) {
    // A 999 dp radius exceeds any chip height, so both ends are fully round. The clip uses the
    // same shape so the click ripple stays inside the pill.
    Surface(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .clickable(onClick = onSelect),
        shape = RoundedCornerShape(999.dp),
        color = if (selected) appPrimary else appSurface,
        border = BorderStroke(1.dp, if (selected) appPrimary else appBorder),
    ) {
        // Selected chips show white semibold text on the primary fill. Unselected chips show muted
        // normal-weight text on the surface color.
        Text(
            text = option.label,
            style = MaterialTheme.typography.labelLarge,
            color = if (selected) AppWhite else appMuted,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        )
    }
}
