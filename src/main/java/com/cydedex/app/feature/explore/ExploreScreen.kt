/*
 * Renders the explore feed from the view model's UI state and a separate play-history flow.
 * ExploreScreen picks a spinner, an error block with retry, or a lazy column, and the column asks
 * exploreSections to add one item per section according to its sectionType. Content cards report
 * clicks with a PlaybackQueueContext that names the queue and lists its items, and see-all headers
 * route to the archive, public playlists, artists or play history. The list state is shared with a
 * scroll effect that reports top-bar progress to the caller.
 */
package com.cydedex.app.feature.explore

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.ContentCard
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.components.SectionHeader
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.ScreenHorizontalPadding
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface

/**
 * The explore feed: one block per section, chosen by the section's type. Content sections open
 * their items with the section as the queue and offer the archive when they carry filters; the
 * recently played section shows the play history and opens the full list.
 */
@Composable
fun ExploreScreen(
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    onOpenRecentlyPlayed: () -> Unit,
    onTopBarScrollProgressChanged: ((Float) -> Unit)? = null,
    modifier: Modifier = Modifier,
    viewModel: ExploreViewModel = hiltViewModel(),
    onOpenPublicPlaylists: () -> Unit = {},
    onOpenArtists: () -> Unit = {},
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val recentlyPlayed by viewModel.recentlyPlayed.collectAsStateWithLifecycle()
    // The list state is remembered here so the scroll effect and the LazyColumn observe the same
    // scroll position.
    val listState = rememberLazyListState()

    // Keyed on listState, the effect starts once per list state and is not restarted on
    // recomposition; with a null callback each progress value is ignored.
    LaunchedEffect(listState) {
        exploreTopBarScrollEffect(listState) { onTopBarScrollProgressChanged?.invoke(it) }
    }

    // Copied to a local so the null check in the when below smart-casts it to non-null for
    // UiErrorMessage.
    val error = state.error
    // The feed stays visible while it reloads; the spinner and the error show only without one.
    when {
        // Branches are tried in order, so loading with no sections shows the spinner even when an
        // error is set too.
        state.isLoading && state.feed.sections.isEmpty() -> LoadingBlock(modifier.fillMaxSize())
        // The retry action asks the view model to refresh.
        error != null -> ErrorBlock(UiErrorMessage(error, "", null), modifier.fillMaxSize(), { viewModel.refresh() })
        else -> LazyColumn(
            state = listState,
            modifier = modifier.fillMaxSize().background(appBackground, RectangleShape),
            contentPadding = PaddingValues(top = 80.dp, bottom = 28.dp + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            exploreSections(state.feed.sections, recentlyPlayed, onContentClick, onOpenRecentlyPlayed, onOpenArchive, onOpenPublicPlaylists, onOpenArtists)
        }
    }
}

// Adds one list item per feed section, chosen by the section's type. The section key becomes the
// lazy item key, so keys must be unique across sections.
private fun LazyListScope.exploreSections(
    sections: List<ContentSection>,
    recentlyPlayed: List<ContentSummary>,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onOpenRecentlyPlayed: () -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    onOpenPublicPlaylists: () -> Unit,
    onOpenArtists: () -> Unit,
) {
    // Sections keep feed order, and sectionType must match exactly, so "Banner" in another letter
    // case is drawn as a content rail.
    for (section in sections) {
        when (section.sectionType) {
            "message" -> item(key = section.key) { MessageSection(section) }
            // With an empty history this section adds no item at all.
            "recently_played" -> if (recentlyPlayed.isNotEmpty()) {
                // The history comes in as a parameter, not from the section, so the section
                // supplies only the title and subtitle.
                item(key = section.key) {
                    RecentlyPlayedSection(section, recentlyPlayed, onContentClick, onOpenRecentlyPlayed)
                }
            }
            "banner" -> item(key = section.key) { BannerSection(section) }
            // Any other type renders as a content rail.
            else -> item(key = section.key) {
                ContentSectionBlock(section, onContentClick, onOpenArchive, onOpenPublicPlaylists, onOpenArtists)
            }
        }
    }
}

@Composable
private fun MessageSection(section: ContentSection) {
    // A blank message hides the whole card. The title is optional.
    if (section.message.isBlank()) return
    // The card uses the surface color at 82% alpha, inset by the screen's horizontal padding.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding),
        shape = RoundedCornerShape(20.dp),
        color = appSurface.copy(alpha = .82f),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            if (section.title.isNotBlank()) {
                Text(text = section.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            }
            Text(text = section.message, color = appMuted, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Draws a header whose see-all always calls onOpenAll, above a row of history cards. Tapping any
 * card opens it with the whole history as the queue under a fixed queue title, so the queue order
 * is the history order.
 */
@Composable
private fun RecentlyPlayedSection(
    section: ContentSection,
    items: List<ContentSummary>,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onOpenAll: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionHeader(
            section.title,
            section.subtitle,
            "\u0645\u0634\u0627\u0647\u062f\u0647 \u0647\u0645\u0647",
            onOpenAll,
            Modifier.padding(horizontal = ScreenHorizontalPadding),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // No key is given, so cards are tracked by position rather than by item id.
            items(items) { item ->
                ContentCard(
                    item = item,
                    onLongClick = {},
                    onClick = { onContentClick(item, PlaybackQueueContext("پیش تر شنیده اید", items)) },
                )
            }
        }
    }
}

/**
 * Any failure to parse or launch the banner link is swallowed by runCatching, so a tap that no app
 * can handle does nothing.
 */
@Composable
private fun BannerSection(section: ContentSection) {
    val context = LocalContext.current
    // Only a non-blank link makes the banner clickable. It opens the link through ACTION_VIEW.
    val hasLink = section.bannerLinkUrl.isNotBlank()
    // Padding comes before clip, so the rounded 22.dp corners and the tap area both follow the
    // image inside the side padding rather than the full width.
    Artwork(
        section.bannerImageUrl,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenHorizontalPadding)
            .clip(RoundedCornerShape(22.dp))
            .then(
                if (hasLink) Modifier.clickable { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(section.bannerLinkUrl))) } } else Modifier,
            ),
        22,
    )
}

/**
 * Draws a header plus a horizontal row of cards for one section; the header's action label and its
 * handler are chosen together, so the label appears exactly when a handler exists.
 */
@Composable
private fun ContentSectionBlock(
    section: ContentSection,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    onOpenPublicPlaylists: () -> Unit,
    onOpenArtists: () -> Unit,
) {
    // An empty section draws nothing, not even its header.
    if (section.items.isEmpty()) return
    // public_playlists and artists sections always open their own screens, even when they carry
    // filters. Any other section gets "see all" only when it has filters, seeding the archive with
    // the section's title and filters.
    val onSeeAll: (() -> Unit)? = when {
        section.sectionType == "public_playlists" -> onOpenPublicPlaylists
        section.sectionType == "artists" -> onOpenArtists
        // For example, a "songs" section with two filters opens the archive seeded with its title
        // and those filters, while the same section without filters gets no handler.
        section.filters.isNotEmpty() -> { { onOpenArchive(ArchiveSeed(section.title, section.filters)) } }
        else -> null
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionHeader(
            section.title,
            section.subtitle,
            if (onSeeAll != null) "\u0645\u0634\u0627\u0647\u062f\u0647 \u0647\u0645\u0647" else "",
            onSeeAll,
            Modifier.padding(horizontal = ScreenHorizontalPadding),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Item ids are the keys, so they must be unique within a section or the lazy row
            // throws; the same id may still appear in other sections.
            items(section.items, key = { it.id }) { item ->
                // The queue holds every item in the section under the section's title.
                ContentCard(
                    item = item,
                    onLongClick = {},
                    onClick = { onContentClick(item, PlaybackQueueContext(section.title, section.items)) },
                )
            }
        }
    }
}
