/*
 * Compose screens that list archive content page by page, either as one list (ArchiveScreen) or as
 * one list per tab inside a pager (BrowseArchiveTabsScreen). Each screen collects its view model's
 * UI state and liked ids, then shows a shimmer placeholder, an error block or ArchiveList. It asks
 * the view model for the next page once the last visible row is within three rows of the end.
 * ArchiveList owns the options sheet and the add-to-playlist sheet through two nullable state
 * holders. Favorite toggles and refreshes go through the view model, while opening, artist taps,
 * downloads and queueing go to the caller's callbacks or to PlayerController.
 */
package com.cydedex.app.feature.archive

import com.cydedex.app.core.network.UiErrorMessage
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.profile.AddToPlaylistSheet
import com.cydedex.app.ui.components.*
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Renders a set of items as a keyed lazy list, with an empty text, a loading-more row and a
 * refreshing pill, and hosts the options and playlist sheets opened from a row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ArchiveList(
    items: List<ContentSummary>,
    title: String,
    listState: LazyListState,
    favoriteIds: Set<String>,
    onOpen: (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenSub: (ContentSummary) -> Unit,
    onFavorite: (ContentSummary) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    onQueue: (ContentSummary) -> Unit,
    emptyText: String,
    isRefreshing: Boolean,
    isLoadingMore: Boolean,
) {
    // A non-null value shows the options sheet for that item; the sheet's dismiss callback sets it
    // back to null.
    var optionsItem by remember { mutableStateOf<ContentSummary?>(null) }
    // A non-null value shows the add-to-playlist sheet. The options sheet sets it, and the
    // playlist sheet's dismiss clears it.
    var playlistItem by remember { mutableStateOf<ContentSummary?>(null) }
    // skipPartiallyExpanded opens the options sheet fully instead of stopping at half height. It
    // is an experimental Material 3 API, which is why the function carries the opt-in.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Read during composition so that the share action, which runs later from a click, has a
    // context to start the chooser.
    val context = LocalContext.current

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // With no items, neither the lazy list nor the loading-more row is shown; only emptyText
        // appears, centred.
        if (items.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(emptyText, color = appMuted, style = MaterialTheme.typography.bodyLarge)
            }
        } else {
            // The bottom padding adds the LocalBottomChromeInset value, so the last rows can
            // scroll clear of that inset. Item keys must be unique, because two items with the
            // same id make LazyColumn throw.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp + LocalBottomChromeInset.current),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Rows are keyed by id so they keep their state when new pages are appended. The
                // full list is passed along with the tapped item.
                items(items, key = { it.id }) { item ->
                    ArchiveListRow(
                        item = item,
                        onClick = { onOpen(item, items) },
                        onMore = { optionsItem = item },
                        onLongPress = { optionsItem = item },
                    )
                }
                // Shown as an extra row at the end, and counted in totalItemsCount.
                if (isLoadingMore) {
                    // This row has no key and is always last, so the paging check sees a
                    // totalItemsCount one higher while it is shown.
                    item {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }

        // Drawn over the list instead of replacing it, so the list stays scrollable during a
        // refresh.
        if (isRefreshing) {
            // A pill aligned to the top centre of the enclosing Box; the 999.dp corner radius
            // exceeds any half height, so both ends are fully round.
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(appSurface)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                Text("در حال بروزرسانی", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge)
            }
        }
    }

    // favoriteIds holds strings, so the id is converted before the lookup.
    optionsItem?.let { item ->
        val liked = favoriteIds.contains(item.id.toString())
        // The arguments are positional, and several are plain () -> Unit lambdas, so their order
        // must match ContentOptionsSheet's parameters. Swapping two of them still compiles but
        // wires the wrong action.
        ContentOptionsSheet(
            item.title,
            archiveSubtitle(item),
            item.imageUrl,
            liked,
            sheetState,
            { optionsItem = null },
            { onFavorite(item) },
            { onDownload(item) },
            {
                // Shares only the title, as plain text, through the system chooser.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, item.title)
                }
                // The chooser title is the item title, and the intent carries no link or id.
                context.startActivity(Intent.createChooser(shareIntent, item.title))
            },
            { playlistItem = item },
            { onOpenSub(item) },
            { onQueue(item) },
            appSurface,
            MaterialTheme.colorScheme.onSurface,
            appMuted,
        )
    }
    // Shown while playlistItem is set; its dismiss lambda clears the value, which removes the
    // sheet.
    playlistItem?.let { item ->
        AddToPlaylistSheet(item.id, item.title, { playlistItem = null }, appSurface, MaterialTheme.colorScheme.onSurface, null)
    }
}

/**
 * Adapts one item to the shared ContentListRow. In ArchiveList, the more button and a long press
 * both open the options sheet.
 */
@Composable
private fun ArchiveListRow(
    item: ContentSummary,
    onClick: () -> Unit,
    onMore: () -> Unit,
    onLongPress: () -> Unit,
) {
    // Positional call: the null fills the slot between onClick and onMore, so inserting an
    // argument shifts every later one.
    ContentListRow(
        item.title,
        archiveSubtitle(item),
        item.imageUrl,
        onClick,
        null,
        onMore,
        onLongPress,
    )
}

/**
 * Placeholder shown while the first load runs. It uses the same side and bottom padding as
 * ArchiveList, so swapping between them does not shift content. It takes no LazyListState, so its
 * scrolling is not kept.
 */
@Composable
private fun ArchiveLoadingList() {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp + LocalBottomChromeInset.current),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A fixed count of placeholder rows, independent of the page size.
        items(7) {
            // Mirrors a content row: a 60dp cover, two text lines and two 34dp action squares.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                ShimmerBox(
                    modifier = Modifier.size(60.dp),
                    shape = RoundedCornerShape(14.dp),
                )
                // weight(1f) gives the text column all the width left over, which pushes the
                // action squares to the end; the fractions .86 and .58 are of that width.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    ShimmerLine(widthFraction = .86f, height = 14.dp)
                    ShimmerLine(widthFraction = .58f, height = 12.dp)
                }
                Row {
                    ShimmerBox(modifier = Modifier.size(34.dp), shape = RoundedCornerShape(10.dp))
                    Spacer(Modifier.width(8.dp))
                    ShimmerBox(modifier = Modifier.size(34.dp), shape = RoundedCornerShape(10.dp))
                }
            }
        }
    }
}

/**
 * Single-list archive screen. While loading it shows the shimmer, an error with no items shows
 * ErrorBlock with refresh as its retry, and every other case goes to ArchiveList, including an
 * empty result.
 */
@Composable
fun ArchiveScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onArtistClick: (ContentSummary) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier = Modifier,
    viewModel: ArchiveViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val favoriteIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    // Hoisted here instead of inside ArchiveList, so the scroll position survives while
    // ArchiveList leaves composition for the shimmer or the error block.
    val listState = rememberLazyListState()

    // Request the next page once the list is scrolled near its end.
    LaunchedEffect(listState, state.items.size, state.hasNextPage, state.isLoadingMore) {
        // The keys restart the effect when the item count, hasNextPage or isLoadingMore changes,
        // and snapshotFlow emits the current index on each start. A page that leaves the end in
        // view therefore triggers the next request without a scroll. With 20 items and no loader
        // row, index 17 meets 17 >= 20 - 3 and requests a page. While the list is not on screen,
        // the index is -1 and the count is 0, and -1 >= -3 holds too.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .distinctUntilChanged()
            .collectLatest { lastIndex ->
                if (state.hasNextPage && !state.isLoadingMore && lastIndex >= listState.layoutInfo.totalItemsCount - 3) {
                    // A null nextPage returns from the collect lambda, so that index sends no
                    // request; otherwise the whole current state goes along with the page number.
                    viewModel.loadNextPage(state, state.nextPage ?: return@collectLatest)
                }
            }
    }

    // navigationBarsPadding keeps the column clear of the system navigation bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ArchiveTopBar(
            title = state.title,
            onBack = onBack,
            onRefresh = { viewModel.refresh() },
        )

        // Copied to a local so the null check below can smart-cast, because Kotlin does not
        // smart-cast a delegated property such as state.
        val error = state.error
        // The shimmer takes priority. An error replaces the list only when there are no items to
        // show.
        if (state.isLoading) {
            ArchiveLoadingList()
        } else if (error != null && state.items.isEmpty()) {
            // UiErrorMessage receives the raw error text, and the retry lambda calls refresh
            // again.
            ErrorBlock(UiErrorMessage(error, "", null), Modifier.fillMaxSize(), { viewModel.refresh() })
        } else {
            // Queueing goes straight to playerController without passing through the view model,
            // while favorite toggles go through it.
            ArchiveList(
                items = state.items,
                title = state.title,
                listState = listState,
                favoriteIds = favoriteIds,
                onOpen = onContentClick,
                onOpenSub = onArtistClick,
                onFavorite = { viewModel.toggleFavorite(it) },
                onDownload = onDownload,
                onQueue = { playerController.enqueue(it) },
                emptyText = error ?: "آیتمی پیدا نشد.",
                isRefreshing = state.isRefreshing,
                isLoadingMore = state.isLoadingMore,
            )
        }
    }
}

/**
 * A back button followed by the title. The title takes the remaining width through weight(1f), so
 * a long title wraps in place instead of pushing the button away.
 */
@Composable
private fun ArchiveTopBar(
    title: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderBackButton(onBack)
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Tabbed archive in which chips and a HorizontalPager show the same tabs. The two effects below
 * keep the view model's activeTabKey and the pager in step in both directions. Each page holds its
 * own ArchiveList, fed from tabStates under that tab's key.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun BrowseArchiveTabsScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onArtistClick: (ContentSummary) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier = Modifier,
    viewModel: BrowseArchiveTabsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val favoriteIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    // A missing or unknown activeTabKey falls back to the first tab.
    val activeIndex = state.tabs.indexOfFirst { it.key == state.activeTabKey }.takeIf { index -> index >= 0 } ?: 0
    // initialPage is read only when the pager state is first created, so later changes of
    // activeIndex reach the pager through the effect below. The page count lambda reads tabs.size,
    // so the count follows the tab list.
    val pagerState = rememberPagerState(initialPage = activeIndex) { state.tabs.size }
    // Scope for the chip-tap animation, which has to run in a coroutine outside composition.
    val coroutineScope = rememberCoroutineScope()

    // Moves the pager when the selection changes from the view model. Skipping when the pager is
    // already on that page prevents an extra scroll after a swipe has reported its own page.
    LaunchedEffect(state.activeTabKey, state.tabs) {
        // With tabs [a, b, c] and activeTabKey b, activeIndex is 1, and the pager jumps there
        // without animation.
        if (pagerState.currentPage != activeIndex) pagerState.scrollToPage(activeIndex)
    }
    // Reports swipes back to the view model. The effect restarts with tabs so getOrNull reads the
    // current list.
    LaunchedEffect(pagerState, state.tabs) {
        // snapshotFlow emits the current page on every start, so a restart after tabs change
        // reports the current page's key again. A page past the end of tabs reports nothing.
        snapshotFlow { pagerState.currentPage }.collect { pagerPage ->
            state.tabs.getOrNull(pagerPage)?.key?.let(viewModel::selectTab)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ArchiveTopBar(title = state.title, onBack = onBack, onRefresh = { viewModel.loadTab(state.activeTabKey) })
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A chip's index equals its pager page because both come from the same tabs list in
            // the same order.
            state.tabs.forEachIndexed { index, tab ->
                val selected = tab.key == state.activeTabKey
                // clip comes before clickable, so the press ripple stays inside the pill shape.
                Surface(
                    modifier = Modifier.clip(RoundedCornerShape(999.dp)).clickable {
                        viewModel.selectTab(tab.key)
                        // Selects immediately so the chip highlight does not wait for the pager
                        // animation.
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    shape = RoundedCornerShape(999.dp),
                    color = if (selected) Color.White else appSurface,
                    border = BorderStroke(
                        width = 1.dp,
                        color = if (selected) Color.White else appBorder,
                    ),
                ) {
                    // A selected chip shows black text on white. The others use the muted colour
                    // on the surface colour, outlined in the border colour.
                    Text(
                        text = tab.label,
                        color = if (selected) Color.Black else appMuted,
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    )
                }
            }
        }
        // Each page reads its tab from state.tabs by index, and a page index with no tab renders
        // nothing.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
            val tab = state.tabs.getOrNull(index) ?: return@HorizontalPager
            // A tab without an entry in tabStates renders from a default BrowseArchiveTabState
            // until its entry arrives.
            val model = state.tabStates[tab.key] ?: BrowseArchiveTabState()
            // Remembered per page, so each tab keeps its own scroll position while it stays
            // composed.
            val listState = rememberLazyListState()
            // Request the tab's next page once its list is scrolled near its end.
            LaunchedEffect(listState, model.items.size, model.hasNextPage, model.isLoadingMore) {
                // Same near-end check as in ArchiveScreen, but here model is a plain value
                // captured when the effect starts. The keys are therefore what let the check see
                // fresh hasNextPage and isLoadingMore values. The request names the tab, so only
                // that tab's list grows.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
                    .distinctUntilChanged()
                    .collectLatest { lastIndex ->
                        if (model.hasNextPage && !model.isLoadingMore && lastIndex >= listState.layoutInfo.totalItemsCount - 3) {
                            viewModel.loadNextPage(tab.key, model.nextPage ?: return@collectLatest)
                        }
                    }
            }
            // Favorites go through this view model and queueing goes to playerController.
            // emptyText shows the tab's error message when there is one, otherwise the fallback
            // text.
            ArchiveList(
                items = model.items,
                title = tab.label,
                listState = listState,
                favoriteIds = favoriteIds,
                onOpen = onContentClick,
                onOpenSub = onArtistClick,
                onFavorite = { viewModel.toggleFavorite(it) },
                onDownload = onDownload,
                onQueue = { playerController.enqueue(it) },
                emptyText = model.errorMessage ?: "آیتمی پیدا نشد.",
                isRefreshing = model.isRefreshing,
                isLoadingMore = model.isLoadingMore,
            )
        }
    }
}

/**
 * The owner falls back to ownerName when subtitle is blank. Blank parts are dropped, so with no
 * owner only the type label remains. The type is matched ignoring case.
 */
private fun archiveSubtitle(item: ContentSummary): String {
    val owner = item.subtitle.ifBlank { item.ownerName }
    // The first matching branch wins, so a collection whose type is "playlist" gets the label from
    // the "playlist" branch, not the album one.
    val type = when {
        item.type.equals("single", ignoreCase = true) -> "تک آهنگ"
        item.type.equals("album", ignoreCase = true) -> "آلبوم"
        item.type.equals("playlist", ignoreCase = true) -> "پلی‌لیست"
        item.type.equals("artist", ignoreCase = true) -> "هنرمند"
        // An unlisted type that is a collection is labelled as an album.
        item.isCollection -> "آلبوم"
        else -> "موزیک"
    }
    // For type "SINGLE" with subtitle "Live", the result is the label from the "single" branch,
    // then " • ", then "Live"; ownerName is read only when subtitle is blank.
    return listOf(type, owner).filter { it.isNotBlank() }.joinToString(" • ")
}
