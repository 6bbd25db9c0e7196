/*
 * Builds the app's two search screens: a browse screen with a tap-only search bar above a
 * two-column grid of genre cards, and an active screen with an editable bar, result tabs and a
 * recent-search history. Both screens read a SearchViewModel's uiState. The active screen drives
 * the view model through onQueryChange, submit, resetSearchState, clearHistory and
 * removeHistoryItem, and then picks what to show from query, error, isSearching and history.
 * FakeSearchBar and ActiveSearchBar register the same shared-element key when both navigation
 * composition locals are present, so moving between the screens can animate one bar into the
 * other. Genre cards and their loading skeletons share one height, so each grid row keeps its size
 * while loading.
 */
@file:JvmName("SearchScreenKt")

package com.cydedex.app.feature.search

import com.cydedex.app.core.network.UiErrorMessage
import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.cydedex.app.core.model.BrowseGenre
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.navigation.LocalSearchAnimatedContentScope
import com.cydedex.app.ui.navigation.LocalSearchSharedTransitionScope
import com.cydedex.app.ui.theme.ScreenHorizontalPadding
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appInk
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appStrongBlue
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Used by both BrowseGenreCard and GenreSkeletonCard, so placeholder rows are as tall as the real
 * card rows that replace them.
 */
val GenreCardHeight = 122.dp

// The fake and the active search bar share this key, so they animate as one element.
private const val SearchBarSharedElementKey = "search_bar"

/**
 * Browse screen. Tapping the bar calls onOpenSearch with null, meaning no initial query, and
 * tapping a genre passes that BrowseGenre to onOpenArchive. When onScrolledChange is given, it
 * receives true while the list is scrolled away from its very top.
 */
@Composable
fun SearchScreen(
    onOpenSearch: (String?) -> Unit,
    onOpenArchive: (BrowseGenre) -> Unit,
    onScrolledChange: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates made while the screen is stopped appear when it starts again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The list state is remembered across recompositions and is also the LaunchedEffect key below,
    // so the scroll collector restarts only if this object is replaced.
    val listState = rememberLazyListState()

    // snapshotFlow re-emits whenever either read value changes, and distinctUntilChanged cuts that
    // down to edge changes. On first composition atTop is true, so the callback receives false.
    // Scrolling from offset 0 to 5 emits false and the callback receives true; further scrolling
    // emits nothing until the list is back at item 0, offset 0.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
            .distinctUntilChanged()
            .collect { atTop -> onScrolledChange?.invoke(!atTop) }
    }

    // Pairs genres into rows, recomputed only when the genre list changes. For example, 5 genres
    // give rows of 2, 2 and 1. The lone last card is the only weighted child of its Row, so it
    // spans the full width.
    val genreRows = remember(uiState.browseGenres) { uiState.browseGenres.chunked(2) }

    // The bottom padding adds LocalBottomChromeInset to a 28dp base, so the last row can scroll
    // clear of whatever that inset covers.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground),
        state = listState,
        contentPadding = PaddingValues(
            start = ScreenHorizontalPadding,
            top = 80.dp,
            end = ScreenHorizontalPadding,
            bottom = 28.dp + LocalBottomChromeInset.current,
        ),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // The fake bar is a list item rather than a fixed header, so it scrolls away with the
        // grid.
        item {
            FakeSearchBar(onClick = { onOpenSearch(null) })
        }
        // The skeleton shows for as long as browseGenres is empty, whatever the reason it is
        // empty.
        if (uiState.browseGenres.isEmpty()) {
            item {
                GenreSkeletonGrid()
            }
        } else {
            // Each lazy item is a whole row of up to two cards. No key is given, so items are
            // tracked by position.
            items(genreRows) { rowGenres ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // weight(1f) on each card splits the row equally between two cards, with the
                    // 12dp gap between them.
                    rowGenres.forEach { genre ->
                        BrowseGenreCard(
                            item = genre,
                            onClick = { onOpenArchive(genre) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Active search screen. It forwards result taps through SearchActiveResultClick, and both back
 * paths reset the view-model search state before calling onBack.
 */
@Composable
fun SearchActiveScreen(
    initialQuery: String?,
    onBack: () -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The same FocusRequester is attached to the text field and then used by the focus effect
    // below, so it must stay one remembered instance.
    val focusRequester = remember { FocusRequester() }
    // The selected tab lives here with plain remember, not in the view model. It starts as "all"
    // each time this screen enters composition.
    var activeTabKey by remember { mutableStateOf("all") }

    val query = uiState.query
    // Blank checks use the trimmed text. A query of "   " counts as no query and shows the history
    // branch. The trimmed form is also what is handed to the result click handler.
    val trimmedQuery = query.trim()
    val hasQuery = trimmedQuery.isNotEmpty()
    val result = uiState.result

    // Example: groups keyed "article" and "book" plus a non-empty genre list give the tabs all,
    // article, book, genres. A group keyed "all" loses its tab. A group keyed "genres" keeps its
    // own tab and the genre tab is dropped, so that key then shows result.genres rather than the
    // group's items.
    val tabs = remember(result.groups, result.genres) {
        buildList {
            add(SearchTab("all", "همه"))
            addAll(result.groups.map { SearchTab(it.key, it.label) })
            if (result.genres.isNotEmpty()) {
                add(SearchTab("genres", "ژانرها"))
            }
        }.distinctBy { it.key } // tab keys must be unique, later duplicates are dropped
    }

    // Group items and genres are both ContentSummary. If the active key names a group missing
    // from the new result, the list is empty and the empty-state text shows.
    val visibleItems: List<ContentSummary> = remember(activeTabKey, result) {
        // "all" lists every group's items in group order, followed by the genres.
        when (activeTabKey) {
            "all" -> result.groups.flatMap { it.items } + result.genres
            "genres" -> result.genres
            else -> result.groups.firstOrNull { it.key == activeTabKey }?.items ?: emptyList()
        }
    }

    // This runs on first composition and again whenever initialQuery changes. Null or blank values
    // are ignored, and so is a query equal to the one the view model already holds, which prevents
    // a second submit for the same text. onQueryChange comes before submit so the field shows the
    // text being searched.
    LaunchedEffect(initialQuery) {
        if (!initialQuery.isNullOrBlank() && initialQuery != uiState.query) {
            viewModel.onQueryChange(initialQuery)
            viewModel.submit(initialQuery)
        }
    }

    // Keyed on Unit, this runs once per entry into composition. Effects run after composition, so
    // by then the focusRequester modifier is attached to the text field. keyboardController can be
    // null, in which case only focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // System back repeats the header back button's steps in the same order: hide keyboard, clear
    // focus, reset search state, then navigate.
    BackHandler {
        keyboardController?.hide()
        focusManager.clearFocus()
        viewModel.resetSearchState()
        onBack()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The bar is stateless. Its text is uiState.query, so an edit only appears once the
            // view model updates that value.
            ActiveSearchBar(
                query = query,
                onQueryChange = { newQuery ->
                    if (newQuery != uiState.query) {
                        // The tab is reset only when the text really changes, because the next
                        // result may not contain the group that is currently selected.
                        activeTabKey = "all"
                    }
                    viewModel.onQueryChange(newQuery)
                },
                onBack = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    viewModel.resetSearchState()
                    onBack()
                },
                onSearch = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    activeTabKey = "all"
                    viewModel.submit(uiState.query)
                },
                focusRequester = focusRequester,
            )

            // An error is shown only while the trimmed query is non-blank. With a blank query the
            // history branch wins, even if an error is set.
            val error = uiState.error
            if (error != null && hasQuery) {
                // The error string becomes the first argument of UiErrorMessage, and the other two
                // are fixed as an empty string and null.
                ErrorBlock(
                    UiErrorMessage(error ?: "", "", null),
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = ScreenHorizontalPadding, vertical = 24.dp),
                ) {
                    // Retry submits the query as it is now, which may differ from the query that
                    // failed if the user edited it since.
                    viewModel.submit(uiState.query)
                }
            } else if (hasQuery) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The tab row is hidden when "all" is the only tab, which happens when the
                    // result has no groups and no genres.
                    if (tabs.size > 1) {
                        SearchTabs(
                            tabs = tabs,
                            activeKey = activeTabKey,
                            onSelect = { activeTabKey = it },
                        )
                    }
                    // While isSearching is true, the spinner replaces both the list and the empty
                    // text, whatever visibleItems holds.
                    if (uiState.isSearching) {
                        LoadingBlock(Modifier.fillMaxSize())
                    } else if (visibleItems.isEmpty()) {
                        // This also shows when the active key names a group that is no longer in
                        // the result.
                        EmptyStateText(
                            text = "نتیجه\u200cای پیدا نشد",
                            modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 28.dp),
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(
                                start = ScreenHorizontalPadding,
                                top = 10.dp,
                                end = ScreenHorizontalPadding,
                                bottom = LocalBottomChromeInset.current + 10.dp,
                            ),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // Each row receives the full visibleItems list along with its own
                            // entry, so a tap's handler sees the same list the user sees under the
                            // current tab.
                            items(visibleItems) { entry ->
                                // Genres open the archive; other items play with the visible
                                // results as the queue.
                                SearchResultRow(
                                    summary = entry,
                                    onClick = SearchActiveResultClick(entry, onOpenArchive, onContentClick, trimmedQuery, visibleItems),
                                )
                            }
                        }
                    }
                }
            } else if (trimmedQuery.isNotEmpty()) {
                EmptyStateText(
                    text = "برای جستجو روی دکمه سرچ بزنید",
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 28.dp),
                )
            } else if (uiState.history.isEmpty()) {
                // A blank query with no saved history shows a fixed message instead of an empty
                // list.
                EmptyStateText(
                    text = "تاریخچه جستجو خالی است",
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 28.dp),
                )
            } else {
                // History list. It is reached only when the query is blank, there is no error to
                // show and the history is non-empty.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = ScreenHorizontalPadding,
                        top = 18.dp,
                        end = ScreenHorizontalPadding,
                        bottom = LocalBottomChromeInset.current + 18.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The header is the first lazy item, so it scrolls together with the history
                    // rows.
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = "جستجوهای اخیر",
                                color = MaterialTheme.colorScheme.onBackground,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            // Clearing history empties uiState.history on the view model's side.
                            // Once that happens, the next composition falls into the empty-history
                            // branch above.
                            Text(
                                text = "پاک کردن تاریخچه",
                                color = appPrimary,
                                style = MaterialTheme.typography.labelLarge,
                                modifier = Modifier.clickable { viewModel.clearHistory() },
                            )
                        }
                    }
                    // The query is set in the view model first. The tab is reset because the new
                    // result may not have the current key.
                    items(uiState.history) { historyQuery ->
                        RecentSearchRow(
                            query = historyQuery,
                            onClick = {
                                activeTabKey = "all"
                                viewModel.onQueryChange(historyQuery)
                                viewModel.submit(historyQuery)
                            },
                            onRemove = { viewModel.removeHistoryItem(historyQuery) },
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun FakeSearchBar(onClick: () -> Unit) {
    val localSharedTransitionScope = LocalSearchSharedTransitionScope.current
    val localAnimatedVisibilityScope = LocalSearchAnimatedContentScope.current
    // The shared element is applied only when both composition locals are provided. Otherwise a
    // plain Modifier is used, so the bar still draws and reacts to taps outside the animated host.
    val sharedTransitionModifier =
        if (localSharedTransitionScope != null && localAnimatedVisibilityScope != null) {
            // sharedElement and rememberSharedContentState are members of SharedTransitionScope,
            // so they can only be called inside this with block.
            with(localSharedTransitionScope) {
                Modifier.sharedElement(
                    state = rememberSharedContentState(key = SearchBarSharedElementKey),
                    animatedVisibilityScope = localAnimatedVisibilityScope,
                )
            }
        } else {
            Modifier
        }

    // clip comes before clickable, so the press ripple is bounded by the 18dp rounded shape
    // instead of the rectangle.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .then(sharedTransitionModifier)
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = Color.White,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The icon has no content description because the hint text next to it already says
            // what the bar is for.
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
                tint = appMuted,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = "جستجوی مقاله، خلاصه ‌کتاب...",
                color = appMuted,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Editable search bar. The query text, edits, back and submit actions are all hoisted to the
 * caller.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ActiveSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onSearch: () -> Unit,
    focusRequester: FocusRequester,
) {
    // The same shared-element lookup as FakeSearchBar, with the same key. Here it is applied to
    // the field's Surface only, so the back button stays outside the animated bounds.
    val localSharedTransitionScope = LocalSearchSharedTransitionScope.current
    val localAnimatedVisibilityScope = LocalSearchAnimatedContentScope.current
    val sharedTransitionModifier =
        if (localSharedTransitionScope != null && localAnimatedVisibilityScope != null) {
            with(localSharedTransitionScope) {
                Modifier.sharedElement(
                    state = rememberSharedContentState(key = SearchBarSharedElementKey),
                    animatedVisibilityScope = localAnimatedVisibilityScope,
                )
            }
        } else {
            Modifier
        }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button sits outside the weighted Surface, so the field takes all the width that
        // remains after it.
        HeaderBackButton(onClick = onBack)
        Surface(
            modifier = Modifier
                .weight(1f)
                .then(sharedTransitionModifier),
            shape = RoundedCornerShape(18.dp),
            color = appSurfaceAlt,
            border = BorderStroke(1.dp, appBorder),
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The ImeAction.Search option makes the keyboard show a search key.
                // KeyboardActions routes that key to onSearch, which is the only submit path from
                // this bar.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    singleLine = true,
                    textStyle = MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                    decorationBox = { innerTextField ->
                        Box(modifier = Modifier.fillMaxWidth()) {
                            // The hint is drawn under the inner text field in the same Box. It
                            // shows only while the query is exactly empty, so a query of one space
                            // hides it.
                            if (query.isEmpty()) {
                                Text(
                                    text = "جستجوی مقاله، خلاصه‌ کتاب...",
                                    color = appMuted,
                                    style = MaterialTheme.typography.bodyLarge,
                                    textAlign = TextAlign.Right,
                                    maxLines = 1,
                                )
                            }
                            innerTextField()
                        }
                    },
                )
            }
        }
    }
}

/**
 * Horizontal, scrollable row of pill-shaped tabs. Tapping one reports its key, and the caller
 * decides the new active key.
 */
@Composable
fun SearchTabs(
    tabs: List<SearchTab>,
    activeKey: String,
    onSelect: (String) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(
            horizontal = ScreenHorizontalPadding,
            vertical = 14.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The tab key is used as the lazy item key, and LazyRow throws on duplicate keys. That is
        // why tab keys must be unique before they reach this list.
        items(tabs, key = { it.key }) { searchTab ->
            val selected = searchTab.key == activeKey
            // A 99dp corner radius makes a full pill for any tab shorter than 198dp.
            Surface(
                modifier = Modifier
                    .clip(RoundedCornerShape(99.dp))
                    .clickable { onSelect(searchTab.key) },
                shape = RoundedCornerShape(99.dp),
                color = if (selected) appStrongBlue else appSurfaceAlt,
                contentColor = if (selected) Color.White else appInk,
                border = if (selected) BorderStroke(1.dp, appStrongBlue) else BorderStroke(0.dp, Color.Transparent),
            ) {
                Text(
                    text = searchTab.label,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * One history entry. Tapping the row runs the search, while the trailing button removes the entry.
 */
@Composable
fun RecentSearchRow(
    query: String,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(appSurfaceAlt),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
                tint = appMuted,
            )
        }
        Text(
            text = query,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // IconButton handles its own click, so tapping the close icon calls only onRemove and not
        // the row's onClick.
        IconButton(onClick = onRemove) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "حذف تاریخچه",
                tint = appMuted,
            )
        }
    }
}

/**
 * One search result with a cropped thumbnail, the type label, a title of up to two lines and a
 * one-line subtitle.
 */
@Composable
fun SearchResultRow(
    summary: ContentSummary,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = appSurface,
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Crop fills the fixed 84×56dp box at any source aspect ratio, so every row has the
            // same thumbnail size.
            AsyncImage(
                model = summary.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(width = 84.dp, height = 56.dp)
                    .clip(RoundedCornerShape(12.dp)),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = summary.type,
                    color = appStrongBlue,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = summary.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    lineHeight = 20.sp,
                )
                Text(
                    text = summary.subtitle,
                    color = appMuted,
                    style = MaterialTheme.typography.labelMedium,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Card for one genre. Its background is the genre's accent color, and the text color is chosen to
 * contrast with it.
 */
@Composable
fun BrowseGenreCard(
    item: BrowseGenre,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val accentColor = item.accentColor
    // accentColor is passed to Color as a packed ARGB value.
    val containerColor = Color(accentColor)
    // Dark text is used above 0.5 relative luminance, white text otherwise. For example, pure
    // yellow 0xFFFFFF00 is about 0.93, so it gets dark text; pure blue 0xFF0000FF is about 0.07,
    // so it gets white text.
    val contentColor = if (containerColor.luminance() > 0.5f) Color(0xFF101217) else Color.White

    Surface(
        modifier = modifier
            .height(GenreCardHeight)
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = containerColor,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The weighted column takes the width the image leaves. Titles longer than three lines
            // are cut.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    text = item.title,
                    color = contentColor,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    maxLines = 3,
                )
            }
            // graphicsLayer rotates the image only when drawing, so the 30° tilt does not change
            // the space the Row lays out for it. Parts of the tilted image that reach past the
            // card's edge are cut off by the card's clip.
            AsyncImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(width = 100.dp, height = 100.dp)
                    .graphicsLayer { rotationZ = 30f },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Loading placeholder of 4 rows × 2 cards. The 12dp gap between cards in a row matches the real
 * grid. It is shown as a single lazy item.
 */
@Composable
fun GenreSkeletonGrid(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        repeat(4) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                repeat(2) {
                    GenreSkeletonCard(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Each card owns its own infinite transition. All eight start when the grid is first composed, so
 * they pulse together.
 */
@Composable
fun GenreSkeletonCard(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "genre-skeleton")
    // alpha goes from 0.35 to 0.7 over 700ms, then reverses, so a full pulse takes 1400ms and
    // never stops while the card is composed.
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "genre-skeleton-alpha",
    )

    Box(
        modifier = modifier
            .height(GenreCardHeight)
            .clip(RoundedCornerShape(18.dp))
            .background(appSurfaceAlt.copy(alpha = alpha)),
    )
}

/**
 * Muted, single-style message used for every empty state on the active screen.
 */
@Composable
fun EmptyStateText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The style is bodyLarge with only the font size overridden to 16sp. Other bodyLarge values,
    // such as line height, still come from the theme.
    Text(
        text = text,
        modifier = modifier,
        color = appMuted,
        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp),
    )
}
