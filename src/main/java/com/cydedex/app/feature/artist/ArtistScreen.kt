/*
 * Draws the artist page in Compose from the state of ArtistViewModel. ArtistScreen collects
 * uiState and picks a loading, error or content view. ArtistContent owns the scroll state and
 * derives one collapse progress from it: the hero's artwork and name fade out while the top bar's
 * background and its compact header fade in. The follow toggle and retry go to the view model as
 * remembered method references, while the bio's expanded flag lives in ArtistContent and each
 * section row keeps its own long-pressed item for a quick sheet.
 */
package com.cydedex.app.feature.artist

import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ArtistProfile
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.ContentCard
import com.cydedex.app.ui.components.ContentQuickSheet
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.components.SectionHeader
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appPrimarySoft

/**
 * Entry point for the artist page. While loading it shows a loading block, and on error an error
 * block with retry, each under a back-only bar. Otherwise it shows the full content.
 */
@Composable
fun ArtistScreen(
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ArtistViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle gathers uiState only while the lifecycle is at least STARTED.
    // Each new state recomposes this function and re-runs the branch below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The caller's modifier is applied first, then fillMaxSize and the app background as a
    // rectangle, so every branch is drawn over the same full-size background.
    Box(
        modifier = modifier.fillMaxSize().background(appBackground, RectangleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // Loading and error states still show a back bar, so the page can be left before any
        // content exists.
        val error = uiState.error
        // isLoading is tested before error, so a state with both set shows the loading block. The
        // error block appears only once isLoading turns false.
        if (uiState.isLoading) {
            LoadingBlock(Modifier.fillMaxSize())
            // The bar is composed after the block in the same TopStart Box, so it is drawn over
            // the block's top edge.
            ArtistStaticTopBar(onBack)
        } else if (error != null) {
            // The retry calls refresh() on the view model.
            ErrorBlock(UiErrorMessage(error, "", null), Modifier.fillMaxSize(), remember(viewModel) { viewModel::refresh })
            // As in the loading branch, the bar comes second so it draws over the error block.
            ArtistStaticTopBar(onBack)
        } else {
            // This branch requires uiState.artist to be non-null whenever neither loading nor
            // error is set, because the !! throws NullPointerException otherwise.
            // remember(viewModel) keeps one toggleFollow reference per view model, so
            // ArtistContent receives the same lambda across recompositions.
            ArtistContent(
                profile = uiState.artist!!,
                isFollowBusy = uiState.isFollowBusy,
                onToggleFollow = remember(viewModel) { viewModel::toggleFollow },
                onContentClick = onContentClick,
                onOpenArchive = onOpenArchive,
                onBack = onBack,
            )
        }
    }
}

/**
 * Scrolling artist page: a lazy list holding the hero and the sections, overlaid by a top bar
 * whose background and compact header follow the scroll position.
 */
@Composable
fun ArtistContent(
    profile: ArtistProfile,
    isFollowBusy: Boolean,
    onToggleFollow: () -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    onBack: () -> Unit,
) {
    // The list state is remembered here, so the scroll position survives recomposition. The same
    // state drives the list and the collapse progress.
    val listState = rememberLazyListState()
    // collapseProgress is derived from listState over 170 dp. derivedStateOf notifies readers only
    // when the derived value changes, so scrolling does not invalidate readers on every pixel.
    val collapseDistance = with(LocalDensity.current) { 170.dp.toPx() }
    // Example: at density 2, collapseDistance is 340 px. With the hero first and scrolled 170 px
    // the progress is 0.5, and at 400 px it is clamped to 1.
    val collapseProgress = remember {
        derivedStateOf {
            // An index above 0 means the hero item has left the top of the list, so progress is
            // pinned at 1 without reading the offset.
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                (listState.firstVisibleItemScrollOffset / collapseDistance).coerceIn(0f, 1f)
            }
        }
    }
    // Held at this level, the bio's expanded state survives the bio item leaving the lazy list and
    // being composed again.
    val bioExpanded = remember { mutableStateOf(false) }
    // The Box stacks its children in order, which is what lets the top bar overlay the list.
    Box(modifier = Modifier.fillMaxSize()) {
        // Only the list gets navigationBarsPadding. The 56 dp top content padding starts the hero
        // 56 dp below the Box top, where the overlaid bar begins.
        LazyColumn(
            modifier = Modifier.fillMaxSize().navigationBarsPadding(),
            state = listState,
            // The bottom padding is 24 dp plus the bottom chrome inset, so an inset of 80 gives
            // 104.
            contentPadding = PaddingValues(top = 56.dp, bottom = 24.dp + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(28.dp),
        ) {
            // The hero is item 0, the item whose offset collapseProgress measures.
            item {
                ArtistHero(
                    profile = profile,
                    collapseProgress = collapseProgress.value,
                    isFollowBusy = isFollowBusy,
                    onToggleFollow = onToggleFollow,
                    bioExpanded = bioExpanded.value,
                    onToggleBio = { bioExpanded.value = !bioExpanded.value },
                )
            }
            // Sections are keyed by section.key, so item state follows a section when the list
            // changes. Duplicate keys in one list make the lazy layout throw.
            items(profile.sections, key = { it.key }) { section ->
                ArtistSectionRow(section, profile.id, onContentClick, onOpenArchive)
            }
        }
        // Drawn after the list inside the same Box, so the bar sits above the list content.
        ArtistTopBar(profile, collapseProgress.value, onBack)
    }
}

/**
 * Follow toggle: outlined when already followed and filled otherwise. Both variants are disabled
 * while isBusy is true.
 */
@Composable
fun ArtistFollowButton(
    isFollowed: Boolean,
    isBusy: Boolean,
    onClick: () -> Unit,
) {
    // A 999 dp corner radius exceeds any button height, so the corners form a full pill.
    if (isFollowed) {
        // Followed state: an outlined pill in appPrimary with a 1 dp border of appPrimarySoft at
        // 85% alpha. Both variants call the same onClick, so the direction of the toggle is left
        // to the callback.
        OutlinedButton(
            onClick = onClick,
            enabled = !isBusy,
            shape = RoundedCornerShape(999.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = appPrimary),
            border = BorderStroke(1.dp, appPrimarySoft.copy(alpha = 0.85f)),
        ) {
            ArtistFollowLabel("دنبال می\u200cکنید", isBusy)
        }
    } else {
        // Not-followed state: a filled pill whose container color is appPrimary.
        Button(
            onClick = onClick,
            enabled = !isBusy,
            shape = RoundedCornerShape(999.dp),
            colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
        ) {
            ArtistFollowLabel("دنبال کردن", isBusy)
        }
    }
}

// A small spinner stands in for the label while the toggle runs.
@Composable
private fun ArtistFollowLabel(label: String, isBusy: Boolean) {
    // While busy, an 18 dp spinner with a 2 dp stroke replaces the text. The enclosing button is
    // disabled at the same time, so it cannot start a second toggle.
    if (isBusy) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text(text = label, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Centered header with large artwork and name, a follower count, the follow button and the bio.
 * Only the artwork and name are inside the inner column whose graphics layer follows
 * collapseProgress.
 */
@Composable
fun ArtistHero(
    profile: ArtistProfile,
    collapseProgress: Float,
    isFollowBusy: Boolean,
    onToggleFollow: () -> Unit,
    bioExpanded: Boolean,
    onToggleBio: () -> Unit,
) {
    // The outer column has 20 dp side padding and centered children 14 dp apart. The inner fading
    // column repeats the 14 dp spacing, so the gaps look even across both.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            // The artwork and name fade out as the compact header in the top bar fades in.
            modifier = Modifier.graphicsLayer { alpha = 1f - collapseProgress },
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Artwork at 156 dp, the large counterpart of the 36 dp artwork in
            // ArtistCollapsedHeader.
            Artwork(profile.imageUrl, Modifier.size(156.dp), 24)
            // A null name is shown as an empty string.
            Text(
                text = profile.name.orEmpty(),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        // The count line is omitted when the count is zero or negative.
        if (profile.followers > 0) {
            // The count is printed with toString and no digit grouping. For example, 1250
            // followers gives 1250, a space and the label.
            Text(
                text = profile.followers.toString() + " \u062f\u0646\u0628\u0627\u0644\u200c\u06a9\u0646\u0646\u062f\u0647",
                color = appMuted,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The button sits outside the fading column, so it stays fully visible while the artwork
        // and name fade.
        ArtistFollowButton(profile.isFollowed, isFollowBusy, onToggleFollow)
        // A whitespace-only bio counts as blank and shows nothing.
        if (!profile.bio.isBlank()) {
            // bioExpanded is owned by ArtistContent. This composable only reads it and reports
            // taps through onToggleBio.
            ArtistBio(profile.bio, bioExpanded, onToggleBio)
        }
    }
}

/**
 * Bio text clamped to 4 lines, with a toggle label shown once a clamped layout has overflowed.
 */
@Composable
fun ArtistBio(bio: String, expanded: Boolean, onToggle: () -> Unit) {
    // hasOverflow is written by the text layout callback and controls whether the toggle label
    // appears. A new bio resets it, so a new text is measured afresh.
    val hasOverflow = remember(bio) { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // onTextLayout ignores layouts while expanded, so hasOverflow keeps the value from the
        // last collapsed layout. Example: a 6-line bio clamped to 4 reports overflow and the
        // toggle appears. After expanding, hasOverflow stays true and only the label changes. A
        // 3-line bio never overflows, so it gets no toggle.
        Text(
            text = bio,
            color = appMuted,
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            // Collapsed text is limited to 4 lines. Expanded text has no line limit.
            maxLines = if (expanded) Int.MAX_VALUE else 4,
            onTextLayout = { result -> if (!expanded) hasOverflow.value = result.hasVisualOverflow },
        )
        // The toggle appears only after a layout has reported overflow. Its label depends on
        // expanded, and only the label is clickable.
        if (hasOverflow.value) {
            Text(
                text = if (expanded) {
                    "\u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0645\u062a\u0631"
                } else {
                    "\u0645\u0634\u0627\u0647\u062f\u0647 \u0628\u06cc\u0634\u062a\u0631"
                },
                modifier = Modifier.clickable(onClick = onToggle),
                color = appPrimary,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * One horizontal section with a header. A selected item shows ContentQuickSheet for that item
 * below the row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArtistSectionRow(
    section: ContentSection,
    artistId: Long?,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onSeeAll: (ArchiveSeed) -> Unit,
) {
    // Holds the item picked from the row. null means no sheet is shown.
    val selected = remember { mutableStateOf<ContentSummary?>(null) }
    // skipPartiallyExpanded true opens the sheet straight to full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Without explicit filters, fall back to filtering by the artist. With no artist id either,
    // filters stay empty and the section gets no see-all action. The same id is sent under both
    // keys.
    val filters = section.filters.ifEmpty {
        // Example: empty section filters with artistId 42 give artist_term_id=42 and artist_id=42.
        // A null artistId gives an empty map. Explicit section filters are used as they are.
        buildMap {
            if (artistId != null) {
                put("artist_term_id", artistId.toString())
                put("artist_id", artistId.toString())
            }
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // A see-all label and callback exist only when there are filters.
        SectionHeader(
            section.title,
            null,
            if (filters.isNotEmpty()) "\u0645\u0634\u0627\u0647\u062f\u0647 \u0647\u0645\u0647" else "",
            if (filters.isNotEmpty()) {
                // remember is keyed on onSeeAll, section and filters, so after any of them changes
                // the click builds ArchiveSeed from the current title and filters.
                remember(onSeeAll, section, filters) { { onSeeAll(ArchiveSeed(section.title, filters)) } }
            } else {
                null
            },
            Modifier.padding(horizontal = 20.dp),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Items are keyed by id. A click passes the section title and the whole section.items
            // list as the queue context. A long click only records the item.
            items(section.items, key = { it.id }) { item ->
                ContentCard(
                    item = item,
                    onClick = { onContentClick(item, PlaybackQueueContext(section.title, section.items)) },
                    onLongClick = { selected.value = item },
                )
            }
        }
    }
    // Read after the row's column is closed, so the sheet is composed outside that column.
    val selectedItem = selected.value
    if (selectedItem != null) {
        // Opening from the sheet uses the same queue context as a direct click. Dismissing sets
        // selected back to null, which removes the sheet on the next composition.
        ContentQuickSheet(
            item = selectedItem,
            sheetState = sheetState,
            onDismiss = { selected.value = null },
            onOpenItem = { onContentClick(selectedItem, PlaybackQueueContext(section.title, section.items)) },
        )
    }
}

/**
 * Back-only bar used while the artist is loading or has failed, when no profile exists for the
 * collapsing bar.
 */
@Composable
fun ArtistStaticTopBar(onBack: () -> Unit) {
    // 12 dp side padding and 10 dp vertical padding around the back button. The row has no
    // background, so the loading or error block stays visible around it.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderBackButton(onBack)
    }
}

/**
 * Bar above the artist list. Its background alpha animates toward collapseProgress, so it starts
 * transparent over the hero and fills in as the page scrolls. The compact header follows the raw
 * value without animation.
 */
@Composable
fun ArtistTopBar(profile: ArtistProfile, collapseProgress: Float, onBack: () -> Unit) {
    // The animation's target is collapseProgress, and the alpha eases toward each new value.
    // ArtistCollapsedHeader gets the raw value, so during a fast scroll the header can run ahead
    // of the background.
    val backgroundAlpha by animateFloatAsState(collapseProgress, label = "artist-topbar-bg")
    // Color.copy replaces the background's alpha with the animated value, so at progress 0 the bar
    // is fully transparent over the hero.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(appBackground.copy(alpha = backgroundAlpha), RectangleShape)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderBackButton(onBack)
        Spacer(Modifier.width(4.dp))
        ArtistCollapsedHeader(profile, collapseProgress)
    }
}

/**
 * Compact artist row with 36 dp artwork and a single-line name. Its alpha is collapseProgress, so
 * it is invisible at 0 and opaque at 1.
 */
@Composable
fun ArtistCollapsedHeader(profile: ArtistProfile, collapseProgress: Float) {
    // Modifier.alpha fades the artwork and the name together as one layer.
    Row(
        modifier = Modifier.alpha(collapseProgress),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Artwork(profile.imageUrl, Modifier.size(36.dp), 10)
        // A long name is cut to one line with an ellipsis, so the compact row keeps its height.
        Text(
            text = profile.name.orEmpty(),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
