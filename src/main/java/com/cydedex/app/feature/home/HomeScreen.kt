/*
 * Builds the home tab from the home view model's state and online flag, choosing a spinner, an
 * error view or the loaded feed. The loaded feed is a pull-to-refresh list in a fixed order. It
 * holds the first banner section when it has an image, the first message section, an offline
 * banner while offline, and the hero carousel or an empty-state card. After these comes one
 * horizontal rail for each section that is neither a banner nor a message. Sections are told apart
 * by exact sectionType strings. Item taps hand onContentClick the item along with the list it was
 * shown in, and the list's top-of-scroll state is reported through onAtTopChange.
 */
package com.cydedex.app.feature.home

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.HomeFeed
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.components.OfflineBanner
import com.cydedex.app.ui.components.SectionHeader
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.ScreenHorizontalPadding
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appTokens
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A rounded, slightly translucent card showing an optional bold title over a muted message,
 * filling the width of the given modifier.
 */
@Composable
internal fun AnnouncementCard(
    title: String?,
    message: String,
    modifier: Modifier,
) {
    // A blank message hides the whole card. The title is optional.
    if (message.isBlank()) return
    Surface(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), color = appSurface.copy(alpha = .82f)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // isNullOrBlank covers both a null title and one of only whitespace, and either one
            // drops the title line.
            if (!title.isNullOrBlank()) {
                Text(text = title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            }
            Text(text = message, color = appMuted, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Draws one feed section as a header plus a horizontally scrolling row of poster cards. It also
 * decides which callback, if any, the header's view-more action calls.
 */
@Composable
private fun ContentRail(
    section: ContentSection,
    onItemClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onViewMore: (ContentSection) -> Unit,
    onOpenArtistsList: (() -> Unit)?,
) {
    // An empty section draws nothing, not even its header.
    if (section.items.isEmpty()) return
    // This is an exact, case-sensitive comparison, so a sectionType of "Artists" is treated as an
    // ordinary section.
    val isArtistsSection = section.sectionType == "artists"
    // An artists section always offers "view more". Other sections offer it only when they carry
    // filters.
    val hasViewMore = isArtistsSection || section.filters.isNotEmpty()
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        // The third and fourth arguments travel together. Example: a non-artists section with no
        // filters gets an empty label and a null action. One with filters gets the view-more label
        // and a lambda that calls onViewMore with this section.
        SectionHeader(
            section.title,
            section.subtitle,
            if (hasViewMore) "نمایش بیشتر" else "",
            when {
                !hasViewMore -> null
                // The artists action goes to onOpenArtistsList, not onViewMore. It may be null.
                isArtistsSection -> onOpenArtistsList
                else -> ({ onViewMore(section) })
            },
            Modifier.padding(horizontal = ScreenHorizontalPadding),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Posters are keyed by id, so ids must be unique within a section. A tap passes the
            // whole section list along with the item.
            items(section.items, key = { it.id }) { item ->
                HomePosterCard(item = item, onClick = { onItemClick(item, section.items) })
            }
        }
    }
}

/**
 * A filler card shown in the hero slot when the feed has no featured items.
 */
@Composable
internal fun EmptyHomeState(modifier: Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = appSurface.copy(alpha = .72f),
        border = BorderStroke(1.dp, appBorder),
    ) {
        Text(text = "موزیکی در صفحه اصلی پیدا نشد.", modifier = Modifier.padding(18.dp), color = appMuted)
    }
}

/**
 * An auto-advancing pager over the featured items. It is only ever called with a non-empty list,
 * which the modulo below depends on.
 */
@Composable
private fun HeroCarousel(
    items: List<ContentSummary>,
    onItemClick: (ContentSummary, List<ContentSummary>) -> Unit,
) {
    // A single item gives a plain one-page pager with no looping and no auto-advance.
    val isInfinite = items.size > 1
    // Start in the middle of a large virtual range so the carousel can scroll both ways.
    val initialPage = remember(items.size) {
        if (isInfinite) {
            // Rounding the midpoint down to a multiple of the size puts the first page on item 0.
            // Example: with 5 items, base is 1_073_741_823 and its remainder by 5 is 3. The pager
            // therefore starts at 1_073_741_820, which maps back to item 0.
            val base = Int.MAX_VALUE / 2
            base - (base % items.size)
        } else {
            0
        }
    }
    // Int.MAX_VALUE virtual pages when there is more than one item; otherwise exactly items.size
    // pages.
    val pagerState = rememberPagerState(initialPage = initialPage) { if (isInfinite) Int.MAX_VALUE else items.size }

    // Advances one page every 5 s with a 1080 ms animation. The loop restarts when the item count
    // changes. A single item never auto-scrolls.
    LaunchedEffect(items.size) {
        // The effect is keyed on items.size, so growing from one item to two restarts it and
        // starts the loop. This early return ends it for a single item.
        if (!isInfinite) return@LaunchedEffect
        while (true) {
            kotlinx.coroutines.delay(5_000)
            // animateScrollToPage suspends until the animation ends, so the next delay starts
            // afterwards and slides begin about 6.08 s apart. The target counts from currentPage
            // at that moment.
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
                animationSpec = tween(durationMillis = 1_080),
            )
        }
    }

    // Each virtual page maps back to a real item by modulo. Example: with 5 items, page
    // 1_073_741_822 shows item 2 and the next page shows item 3.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
        pageSpacing = 12.dp,
    ) { virtualPage ->
        val item = items[virtualPage % items.size]
        // The click passes the real items list, not the virtual page range.
        HeroCarouselPage(item = item, onClick = { onItemClick(item, items) })
    }
}

/**
 * A full-width banner image with an optional title and subtitle drawn over a bottom gradient. It
 * is clickable only when the section carries a link.
 */
@Composable
fun HomeBanner(section: ContentSection, modifier: Modifier) {
    val context = LocalContext.current
    val hasTitle = section.title.isNotBlank()
    // Only a non-blank link makes the banner clickable. It opens the link through ACTION_VIEW.
    val hasLink = section.bannerLinkUrl.isNotBlank()
    // runCatching swallows any failure from startActivity, such as no installed app handling the
    // link. A tap then does nothing instead of crashing.
    Box(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).then(
            if (hasLink) Modifier.clickable { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(section.bannerLinkUrl))) } } else Modifier,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Artwork(
            section.bannerImageUrl,
            Modifier.fillMaxWidth(),
            22,
            ContentScale.FillWidth,
        )
        // The gradient and the text are drawn only with a title. A subtitle without a title is
        // never shown.
        if (hasTitle) {
            // The gradient fills the Box, whose size comes from the artwork. It fades from
            // transparent at the top to the background color at 85% opacity at the bottom, where
            // the text sits.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.background.copy(alpha = .85f)))),
            )
            Column(
                modifier = Modifier.align(Alignment.BottomStart).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is limited to one line with an ellipsis; the subtitle below gets up to
                // two.
                Text(
                    text = section.title,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (section.subtitle.isNotBlank()) {
                    Text(
                        text = section.subtitle,
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.84f),
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the feed as a pull-to-refresh LazyColumn. It reports top-of-list changes through
 * onAtTopChange and routes each kind of tap to the matching callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeLoadedScreen(
    feed: HomeFeed,
    isRefreshing: Boolean,
    canRetryConnection: Boolean,
    onRefresh: () -> Unit,
    onRetryConnection: () -> Unit,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
    onOpenPlaylists: (() -> Unit)?,
    onAtTopChange: ((Boolean) -> Unit)?,
    modifier: Modifier,
) {
    // Spacing tokens set both the gap between rows and the bottom padding.
    val tk = appTokens
    val listState = rememberLazyListState()
    val pullToRefreshState = rememberPullToRefreshState()
    // Keyed on listState alone, so the collector is started once and is not restarted on
    // recomposition. Example: 10 px into the first item counts as at top, 30 px does not, and any
    // later first item never does.
    LaunchedEffect(listState) {
        // The top counts as reached within 24 px of the first item's start. distinctUntilChanged
        // means the callback fires only on changes between top and not top.
        snapshotFlow { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset < 24 }
            .distinctUntilChanged()
            .collect { atTop -> onAtTopChange?.invoke(atTop) }
    }
    // The pull indicator follows isRefreshing from the state, and a pull calls onRefresh.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize().background(appBackground),
        state = pullToRefreshState,
    ) {
        // Bottom padding adds LocalBottomChromeInset so the last rail can scroll above the bottom
        // chrome.
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = tk.spacing.xl + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(tk.spacing.xl),
        ) {
            // Items use fixed keys, so inserting or removing the offline banner does not shift the
            // identity of the rows after it.
            item("top_banner") {
                // Only the first banner section is looked at, and a banner without an image is
                // skipped. Further banner sections are also filtered out of the rails, so they
                // never appear. The same holds for message sections after the first.
                feed.bannerSection()
                    ?.takeIf { shouldShowHomeBanner(it) }
                    ?.let { banner ->
                        HomeBanner(
                            section = banner,
                            modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                        )
                    }
            }
            // The day's message section, drawn as the announcement card under the banner.
            feed.sections.firstOrNull { it.sectionType == "message" }?.let { announcement ->
                item("announcement") { HomeItemContent(announcement, 0) }
            }
            // canRetryConnection is just the negated online flag, so the banner appears and
            // disappears as connectivity changes.
            if (canRetryConnection) {
                item("offline_banner") {
                    OfflineBanner(
                        onRetry = onRetryConnection,
                        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                    )
                }
            }
            // The hero row is always present. An empty featured list gets the empty-state card, so
            // HeroCarousel never receives an empty list.
            item("hero") {
                if (feed.featured.isEmpty()) {
                    EmptyHomeState(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding))
                } else {
                    HeroCarousel(items = feed.featured, onItemClick = onContentClick)
                }
            }
            // Rails are not keyed, so identity follows position.
            items(feed.resolvedHomeSections()) { section ->
                ContentRail(
                    section = section,
                    onItemClick = onContentClick,
                    onViewMore = onOpenArchive,
                    onOpenArtistsList = onOpenPlaylists,
                )
            }
        }
    }
}

/**
 * A fixed 152 by 224 dp card. Example: the square artwork takes the full 152 dp width and height
 * and the gap is 8 dp, leaving 64 dp for the title and subtitle.
 */
@Composable
private fun HomePosterCard(
    item: ContentSummary,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .size(width = 152.dp, height = 224.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            Artwork(
                item.imageUrl,
                Modifier.fillMaxSize(),
                14,
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank subtitle gets a label from type, checked in this order. Here type is
            // compared case-sensitively.
            val subtitle = item.subtitle.ifBlank {
                // Example: an item of type "playlist" gets the playlist label even when
                // isCollection is true, because the type checks come first.
                when {
                    item.type == "artist" -> "هنرمند"
                    item.type == "playlist" -> "پلی‌لیست"
                    item.isCollection -> "آلبوم و مجموعه"
                    else -> "موزیک"
                }
            }
            Text(
                text = subtitle,
                color = appMuted,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * The home tab's entry point. The view model comes from Hilt by default, and the navigation
 * callbacks are passed through to the loaded screen.
 */
@Composable
fun HomeScreen(
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
    onOpenPlaylists: (() -> Unit)?,
    onAtTopChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val isOnline by viewModel.isOnline.collectAsStateWithLifecycle()

    // Loading takes priority over an error. The offline banner is added to the error view only
    // when the device is offline.
    val error = state.error
    // isRefreshing plays no part in this choice; it only drives the pull indicator inside the
    // loaded screen.
    when {
        state.isLoading -> LoadingBlock(modifier)
        // The error view stacks the optional offline banner above an ErrorBlock that is weighted
        // to fill the rest of the height.
        error != null -> Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            if (!isOnline) {
                OfflineBanner(
                    onRetry = { viewModel.retryConnection() },
                    modifier = Modifier.padding(start = ScreenHorizontalPadding, top = 88.dp, end = ScreenHorizontalPadding),
                )
            }
            // Both retry paths call retryConnection, not refresh.
            ErrorBlock(error, Modifier.weight(1f), { viewModel.retryConnection() })
        }
        else -> HomeLoadedScreen(
            feed = state.feed,
            isRefreshing = state.isRefreshing,
            canRetryConnection = !isOnline,
            onRefresh = { viewModel.refresh() },
            onRetryConnection = { viewModel.retryConnection() },
            onContentClick = onContentClick,
            onOpenArchive = onOpenArchive,
            onOpenPlaylists = onOpenPlaylists,
            onAtTopChange = onAtTopChange,
            modifier = modifier,
        )
    }
}

/**
 * One page of the hero carousel: the hero slide, zooming slowly in and out, opening the item on
 * tap.
 */
@Composable
private fun HeroCarouselPage(
    item: ContentSummary,
    onClick: () -> Unit,
) {
    // Every page owns its own transition, so pages zoom on separate clocks, each starting when its
    // page is composed.
    val infinite = rememberInfiniteTransition(label = "heroKenBurns")
    // Scales from 1.0 to 1.10 over 9 s and then reverses.
    val kenBurns = infinite.animateFloat(
        initialValue = 1f,
        targetValue = 1.10f,
        animationSpec = infiniteRepeatable(
            animation = tween(9_000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "heroKenBurnsScale",
    )
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        // isCurrent is true and pageOffset is 0f for every page, whatever its distance from the
        // settled page.
        HeroSlide(item = item, isCurrent = true, kenBurnsScale = kenBurns, pageOffset = 0f)
    }
}

/** The feed's banner section, the first section of type "banner". */
private fun HomeFeed.bannerSection(): ContentSection? = sections.firstOrNull { it.sectionType == "banner" }

/** A banner is drawn only when it has an image. */
private fun shouldShowHomeBanner(section: ContentSection): Boolean = section.bannerImageUrl.isNotBlank()

/** The sections drawn as rails: the banner and the message are drawn on their own above them. */
private fun HomeFeed.resolvedHomeSections(): List<ContentSection> =
    sections.filter { it.sectionType != "banner" && it.sectionType != "message" }
