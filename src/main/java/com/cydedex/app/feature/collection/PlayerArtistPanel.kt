/*
 * Renders the artist panel of a player screen from a PlayerArtistUiState. A loading skeleton, an
 * error row with retry, or the artist card plus horizontal content rows is chosen in that order of
 * priority. PlayerArtistPanel is the entry point: it passes callbacks down, and the card and the
 * section rows can each be switched off. The card flattens the HTML bio to plain text and keeps it
 * to three lines, with a toggle that appears only when the text is cut off. Each section row keeps
 * its own long-press quick sheet in local state and sends a filter map to onOpenArchive.
 * PlayerPanelSurface gives the card, the skeleton and the error row the same frame.
 */
package com.cydedex.app.feature.collection

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ArtistProfile
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.ContentCard
import com.cydedex.app.ui.components.ContentQuickSheet
import com.cydedex.app.ui.theme.ArtworkPalette
import java.util.regex.Pattern

/**
 * Entry point of the panel. Nothing is emitted when there is no artist id or when both showCard
 * and showSections are false. Otherwise a full-width column shows whichever state branch applies.
 */
@Composable
fun PlayerArtistPanel(
    state: PlayerArtistUiState,
    palette: ArtworkPalette,
    isFollowed: Boolean,
    onToggleFollow: () -> Unit,
    onOpenArtist: (Long) -> Unit,
    onOpenArchive: (Map<String, String>) -> Unit,
    onContentClick: (ContentSection, ContentSummary) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    excludeId: Long? = null,
    showCard: Boolean = true,
    showSections: Boolean = true,
) {
    // The non-null id is captured here because both the card's open action and each section's
    // fallback filters need it, even while the profile itself is still loading.
    val artistId = state.artistId ?: return
    // Returning before the Column means the caller's modifier and spacing take up no room when
    // both parts are hidden.
    if (!showCard && !showSections) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // Order matters: isLoading is checked before hasError, and hasError before artist, so a
        // stale artist is not shown while a reload or failure is flagged. If none of them holds,
        // the column stays empty.
        when {
            state.isLoading -> PlayerArtistPlaceholder(palette)
            state.hasError -> PlayerArtistError(palette, onRetry)
            state.artist != null -> {
                val artist = state.artist
                if (showCard) {
                    PlayerArtistCard(
                        profile = artist,
                        palette = palette,
                        isFollowed = isFollowed,
                        onToggleFollow = onToggleFollow,
                        onOpenArtist = { onOpenArtist(artistId) },
                    )
                }
                if (showSections) {
                    // Keyed on the sections list and excludeId, so filtering reruns only when
                    // either changes. Each section drops the item whose id equals excludeId and
                    // keeps at most 12 items. For example, 15 items with one excluded leaves 14,
                    // of which 12 are shown. A section left with no items is removed along with
                    // its header.
                    val visibleSections = remember(artist.sections, excludeId) {
                        artist.sections.map { section ->
                            section.copy(
                                items = section.items
                                    .filterNot { it.id == excludeId }
                                    .take(12)
                            )
                        }.filter { it.items.isNotEmpty() }
                    }
                    visibleSections.forEach { section ->
                        PlayerArtistSectionRow(
                            section = section,
                            artistId = artistId,
                            palette = palette,
                            onOpenArchive = onOpenArchive,
                            onContentClick = onContentClick,
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}

@Composable
private fun PlayerArtistCard(
    profile: ArtistProfile,
    palette: ArtworkPalette,
    isFollowed: Boolean,
    onToggleFollow: () -> Unit,
    onOpenArtist: () -> Unit,
) {
    // Keyed by profile.id, so switching to another artist starts with the bio collapsed again.
    var bioExpanded by remember(profile.id) { mutableStateOf(false) }
    // Recomputed only when the raw bio changes. A blank bio becomes an empty string, which makes
    // the card skip the bio block. Otherwise the HTML is reduced to plain text in legacy mode,
    // then spaces and tabs around each newline are removed and the ends are trimmed. For example,
    // "a  \n\tb " becomes "a\nb".
    val bioText = remember(profile.bio) {
        if (profile.bio.isBlank()) "" else {
            val plainText = Html.fromHtml(profile.bio, Html.FROM_HTML_MODE_LEGACY)
                .toString()
            // Strip spaces and tabs around line breaks
            Pattern.compile("[ \\t]*\\n[ \\t]*")
                .matcher(plainText)
                .replaceAll("\n")
                .trim()
        }
    }

    PlayerPanelSurface(palette = palette) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The whole header row (image, label, name, follower count) is a single tap target
            // that opens the artist page.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onOpenArtist),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Artwork(
                    url = profile.imageUrl,
                    modifier = Modifier.size(62.dp),
                    31,
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    Text(
                        text = "هنرمند",
                        color = palette.textSecondary,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = profile.name.orEmpty(),
                        color = palette.textPrimary,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The follower line is left out entirely for a count of zero.
                    if (profile.followers > 0) {
                        // Each decimal digit of the count is replaced by the character at that
                        // index in persianDigitChars. For example, 1205 maps through indices 1, 2,
                        // 0 and 5. Character.digit returns -1 for any non-digit, which is kept as
                        // it is.
                        val persianFollowers = profile.followers.toString().map { char ->
                            val digit = Character.digit(char.code, 10)
                            if (digit >= 0) persianDigitChars[digit] else char
                        }.joinToString("")
                        Text(
                            text = "$persianFollowers دنبال\u200cکننده",
                            color = palette.textSecondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

            PlayerFollowPill(
                isActive = isFollowed,
                palette = palette,
                onClick = onToggleFollow,
            )

            // Because blank bios were turned into an empty string above, this check hides the bio
            // block for them.
            if (bioText.isNotBlank()) {
                PlayerArtistBio(
                    text = bioText,
                    palette = palette,
                    expanded = bioExpanded,
                    onToggleExpanded = { bioExpanded = !bioExpanded },
                )
            }
        }
    }
}

/**
 * Shows bio text that is collapsed to three lines or fully expanded. The caller owns the expanded
 * flag, while this function owns only whether the collapsed text overflowed. The toggle link
 * appears only when truncation actually happened.
 */
@Composable
internal fun PlayerArtistBio(
    text: String,
    palette: ArtworkPalette,
    expanded: Boolean,
    onToggleExpanded: () -> Unit,
) {
    // Reset whenever the text changes, so a new bio is measured again before any toggle is
    // offered.
    var hasOverflow by remember(text) { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = text,
            color = palette.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = if (expanded) Int.MAX_VALUE else 3,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = remember(expanded, text) {
                { result ->
                    if (!expanded) {
                        // Overflow is recorded only from a collapsed layout. An expanded layout
                        // never overflows, so writing its result would set the flag to false and
                        // hide the "show less" link.
                        hasOverflow = result.hasVisualOverflow
                    }
                }
            },
        )
        // Short bios that fit in three lines never get a toggle.
        if (hasOverflow) {
            Text(
                text = if (expanded) "مشاهده کمتر" else "مشاهده بیشتر",
                modifier = Modifier.clickable(onClick = onToggleExpanded),
                color = palette.accentStrong,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Indexed by digit value 0 through 9; used by the follower count conversion above.
 */
private val persianDigitChars = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlayerArtistSectionRow(
    section: ContentSection,
    artistId: Long,
    palette: ArtworkPalette,
    onOpenArchive: (Map<String, String>) -> Unit,
    onContentClick: (ContentSection, ContentSummary) -> Unit,
) {
    // A null value means no sheet is open. A long-press sets it and the sheet's dismiss clears it.
    // Each row holds its own value, so each section has its own sheet.
    var selectedItem by remember { mutableStateOf<ContentSummary?>(null) }
    val contentSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The section's own filters are used when present. When they are empty, both artist keys are
    // set to the id as text. For example, artistId 42 gives {"artist_term_id": "42", "artist_id":
    // "42"}.
    val filters = section.filters.ifEmpty {
        mapOf("artist_term_id" to artistId.toString(), "artist_id" to artistId.toString())
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = section.title,
                modifier = Modifier.weight(1f, fill = false),
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = "مشاهده همه",
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .clickable(onClick = remember(onOpenArchive, section, filters) { { onOpenArchive(filters) } })
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = palette.textSecondary,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
            )
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items are keyed by id, and Compose lazy lists require these keys to be unique within
            // the row. A tap opens the item directly, while a long-press only selects it for the
            // quick sheet.
            items(items = section.items, key = { it.id }) { item ->
                ContentCard(
                    item = item,
                    onClick = { onContentClick(section, item) },
                    onLongClick = { selectedItem = item },
                )
            }
        }
    }

    // The sheet stays composed while an item is selected. Opening from the sheet calls the same
    // onContentClick as a tap and does not clear the selection itself; only onDismiss sets it back
    // to null.
    selectedItem?.let { item ->
        ContentQuickSheet(
            item = item,
            sheetState = contentSheetState,
            onDismiss = remember { { selectedItem = null } },
            onOpenItem = remember(section, onContentClick, item) {
                { onContentClick(section, item) }
            },
        )
    }
}

/**
 * When not followed, the pill is filled with the accent colour and uses white text. When followed,
 * it is transparent with a faint outline and primary-colour text. The whole pill is the click
 * target.
 */
@Composable
private fun PlayerFollowPill(
    isActive: Boolean,
    palette: ArtworkPalette,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(999.dp),
        color = if (isActive) Color.Transparent else palette.accentStrong,
        border = BorderStroke(1.dp, if (isActive) palette.textSecondary.copy(alpha = 0.55f) else Color.Transparent),
    ) {
        Text(
            text = if (isActive) "دنبال می\u200cکنید" else "دنبال کردن",
            modifier = Modifier.padding(horizontal = 13.dp, vertical = 8.dp),
            color = if (isActive) palette.textPrimary else Color.White,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}

/**
 * Loading skeleton that follows the card header layout: a 62dp circle where the artwork goes, and
 * two rounded bars of 58% and 76% width where the name and follower lines go.
 */
@Composable
private fun PlayerArtistPlaceholder(palette: ArtworkPalette) {
    PlayerPanelSurface(palette = palette) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .clip(CircleShape)
                    .background(palette.line.copy(alpha = 0.65f)),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.58f)
                        .height(18.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(palette.line.copy(alpha = 0.65f)),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.76f)
                        .height(13.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(palette.line.copy(alpha = 0.45f)),
                )
            }
        }
    }
}

/**
 * Single-line error row. The message is cut with an ellipsis so the retry action always stays
 * visible, and tapping it calls onRetry.
 */
@Composable
private fun PlayerArtistError(
    palette: ArtworkPalette,
    onRetry: () -> Unit,
) {
    PlayerPanelSurface(palette = palette) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "این هنرمند فعلاً نمایش داده نمی‌شود",
                modifier = Modifier.weight(1f),
                color = palette.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = "تلاش دوباره",
                modifier = Modifier.clickable(onClick = onRetry),
                color = palette.accentStrong,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shared frame for the card, the skeleton and the error row: full width, 22dp corners, a
 * translucent fill taken from palette.line, and a faint white border.
 */
@Composable
private fun PlayerPanelSurface(
    palette: ArtworkPalette,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = palette.line.copy(alpha = 0.22f),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)),
        content = content,
    )
}
