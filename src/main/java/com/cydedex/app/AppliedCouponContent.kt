/*
 * Provides small Compose building blocks for the app's screens. Each function takes one model or
 * state object and lays it out with Material 3 text, icons and images, using the app theme
 * constants or MaterialTheme for colors. No function here calls another one in this file, and the
 * callers own the surrounding containers, click handling and outer sizing. Several of them choose
 * content by checking fields: a blank text falls back to a fixed label, and a thumbnail can be a
 * collage, a loaded image or a placeholder. TopBarTitle and MusicSaraThemeContent only wrap
 * content that the caller supplies.
 */
package com.cydedex.app

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Article
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.DownloadDone
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.OpenInNew
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cydedex.app.core.data.AvatarOption
import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.core.model.BrowseGenre
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.CouponVerification
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.core.util.toPersianDigits
import com.cydedex.app.feature.blog.BlogContentBlock
import com.cydedex.app.feature.blog.BlogPost
import com.cydedex.app.feature.blog.BlogTerm
import com.cydedex.app.feature.profile.TransactionStatusMeta
import com.cydedex.app.feature.video.DownloadUi
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.PlaylistCollage
import com.cydedex.app.ui.navigation.TopBarConfig
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.AppPrimary
import com.cydedex.app.ui.theme.AppPrimarySoft
import com.cydedex.app.ui.theme.AppSuccess
import com.cydedex.app.ui.theme.AppSurfaceAlt
import com.cydedex.app.ui.theme.AppText
import com.cydedex.app.ui.theme.BrandPrimary
import com.cydedex.app.ui.theme.MusicSaraTypography

/**
 * Shows square artwork above a single-line name that is cut off with an ellipsis. Only the padding
 * and spacing are fixed, so the caller decides the card width.
 */
@Composable
fun FollowedArtistCardContent(artist: FollowedArtist) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // aspectRatio(1f) after fillMaxWidth makes the image as tall as the available width,
            // so the card grows taller as it gets wider.
            Artwork(artist.imageUrl, Modifier.fillMaxWidth().aspectRatio(1f), 14)
        }
        Text(
            artist.name,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun BlogReadingTimeRow(post: BlogPost) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Rounded.Article, contentDescription = null, tint = AppPrimary)
        Spacer(Modifier.width(8.dp))
        // readingMinutes is inserted as-is between a fixed prefix and suffix. Unlike the coupon
        // amount, it is not passed through toPersianDigits.
        Text(
            "\u0632\u0645\u0627\u0646 \u0645\u0637\u0627\u0644\u0639\u0647: ${post.readingMinutes} \u062f\u0642\u06cc\u0642\u0647",
            color = AppMuted
        )
    }
}

/**
 * Puts a hash sign before the term name, e.g. a term named "jazz" shows as "#jazz".
 */
@Composable
fun BlogTermLabel(term: BlogTerm) {
    Text("#${term.name}")
}

@Composable
fun BlogCodeBlockText(block: BlogContentBlock.Code) {
    Text(
        block.text,
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        color = AppText,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Picks one of two fixed messages. An empty list gets the message with no count, and any other
 * list has its size embedded, e.g. three items put "3" into the text. Only the size is read, so
 * the element type does not matter.
 */
@Composable
fun DownloadAllConfirmText(items: List<*>) {
    Text(
        if (items.isEmpty()) {
            "\u0647\u0645\u0647 \u0622\u06cc\u062a\u0645\u200c\u0647\u0627 \u0642\u0628\u0644\u0627\u064b \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647\u200c\u0627\u0646\u062f."
        } else {
            "\u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f ${items.size} \u0622\u06cc\u062a\u0645 \u0631\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f\u061f"
        }
    )
}

@Composable
fun AudioAdLinkContent(ad: AudioAd) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A blank or whitespace-only linkText falls back to a fixed label, so the row never shows
        // empty text.
        Text(
            ad.linkText.ifBlank { "\u0645\u0634\u0627\u0647\u062f\u0647" },
            color = Color(0xFF111318),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.size(8.dp))
        // The text and the icon share one fixed color instead of theme colors, so they look the
        // same under any color scheme.
        Icon(
            Icons.Rounded.OpenInNew,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF111318)
        )
    }
}

/**
 * The artwork fills whatever size the caller gives the cell, inset by 4dp on each side.
 */
@Composable
fun AvatarOptionContent(option: AvatarOption) {
    Box(modifier = Modifier.padding(4.dp)) {
        Artwork(option.url, Modifier.fillMaxSize(), 10)
    }
}

/**
 * Always shows the applied code in white, so it relies on the caller for a contrasting background.
 * An amount line is added below it only when discountedText is not blank.
 */
@Composable
fun AppliedCouponContent(verification: CouponVerification) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            "\u06a9\u062f \u0627\u0639\u0645\u0627\u0644\u200c\u0634\u062f\u0647: ${verification.code}",
            color = Color.White,
            style = MaterialTheme.typography.titleSmall
        )
        val discountedText = verification.discountedText
        // A blank discount text hides the amount line entirely instead of showing an empty label.
        if (discountedText.isNotBlank()) {
            Text(
                "\u0645\u0628\u0644\u063a \u062a\u062e\u0641\u06cc\u0641: ${discountedText.toPersianDigits()}",
                color = AppSuccess,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * A plain host that uses the default snackbar look. MusicSaraSnackbarContent is a separate
 * renderer and is not used here.
 */
@Composable
fun AppSnackbarHost(state: SnackbarHostState) {
    SnackbarHost(state)
}

/**
 * Both the text and its color come from meta, so the mapping from status to appearance is decided
 * outside this function.
 */
@Composable
fun TransactionStatusLabel(meta: TransactionStatusMeta) {
    Text(
        meta.label,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = meta.color,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Stacks three layers in draw order: the optional image, a gradient scrim, then the title on top.
 */
@Composable
fun BrowseGenreCardContent(genre: BrowseGenre) {
    Box(modifier = Modifier.fillMaxSize()) {
        // A blank URL starts no image load, so only the gradient shows behind the title.
        if (genre.imageUrl.isNotBlank()) {
            AsyncImage(
                model = genre.imageUrl,
                contentDescription = genre.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // Brush.horizontalGradient runs from transparent at the left edge to 60% black at the
        // right edge, darkening one side behind the white title.
        Box(
            Modifier
                .fillMaxSize()
                .background(Brush.horizontalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))))
        )
        // Anchors the title to the start edge, which follows the layout direction, and allows at
        // most two lines.
        Text(
            genre.title,
            modifier = Modifier.align(Alignment.CenterStart).padding(14.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Lays out a 58dp thumbnail next to a weighted title and subtitle column that takes the remaining
 * width.
 */
@Composable
fun ContentSummaryRow(summary: ContentSummary) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val playlistCoverImage = summary.playlistCoverImage
        // The collage is used only for a playlist with a blank cover and at least one collage
        // item. For example, type "playlist" with cover "" and four collage entries draws the
        // collage.
        if (summary.type == "playlist" && playlistCoverImage.isBlank() && summary.playlistCollage.isNotEmpty()) {
            PlaylistCollage(
                summary.playlistCollage,
                Modifier.size(58.dp).clip(RoundedCornerShape(14.dp))
            )
        } else if (summary.imageUrl.isNotBlank()) {
            // This branch needs a non-blank imageUrl, and inside it the cover is preferred when
            // present. For example, cover "a" with imageUrl "b" loads "a", while cover "" loads
            // "b".
            AsyncImage(
                model = playlistCoverImage.ifBlank { summary.imageUrl },
                contentDescription = summary.title,
                modifier = Modifier.size(58.dp).clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // Reached when the collage condition fails and imageUrl is blank. It shows a
            // music-note icon on the alternate surface color.
            Box(
                modifier = Modifier
                    .size(58.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppSurfaceAlt),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Rounded.MusicNote, contentDescription = null, tint = AppMuted)
            }
        }
        // weight(1f) limits the column to the space left after the thumbnail, so long titles are
        // cut off with an ellipsis instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                summary.title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A blank subtitle is replaced by a fixed label chosen by type. Any type not listed,
            // including an unexpected string, gets the else label.
            val subtitle = summary.subtitle.ifBlank {
                when (summary.type) {
                    "artist" -> "\u062e\u0648\u0627\u0646\u0646\u062f\u0647"
                    "album" -> "\u0622\u0644\u0628\u0648\u0645"
                    "genre" -> "\u0698\u0627\u0646\u0631"
                    "video" -> "\u0648\u06cc\u062f\u06cc\u0648"
                    "playlist" -> "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a"
                    else -> "\u0622\u0647\u0646\u06af"
                }
            }
            Text(
                subtitle,
                color = AppMuted,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun DownloadStatusIcon(ui: DownloadUi) {
    // Idle and Done are matched as single values, while Busy is matched by type because it carries
    // a percent.
    when (ui) {
        DownloadUi.Idle -> Icon(
            Icons.Rounded.Download,
            contentDescription = "\u062f\u0627\u0646\u0644\u0648\u062f",
            tint = Color.White
        )
        DownloadUi.Done -> Icon(
            Icons.Rounded.DownloadDone,
            contentDescription = "\u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f",
            tint = BrandPrimary
        )
        is DownloadUi.Busy -> Box(contentAlignment = Alignment.Center) {
            // percent is divided by 100, e.g. 45 gives a 0.45 progress ring with "45" drawn in its
            // center.
            CircularProgressIndicator(
                progress = { ui.percent / 100f },
                modifier = Modifier.size(22.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
            Text(
                ui.percent.toString(),
                color = Color.White,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Draws an info icon in a tinted circle, the message taking the remaining width, and an optional
 * action button.
 */
@Composable
fun MusicSaraSnackbarContent(data: SnackbarData) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(28.dp).background(AppPrimarySoft, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Rounded.Info,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = AppPrimary
            )
        }
        Text(
            data.visuals.message,
            modifier = Modifier.weight(1f),
            color = AppText,
            style = MaterialTheme.typography.bodyMedium
        )
        val actionLabel = data.visuals.actionLabel
        // The button appears whenever actionLabel is non-null, even if it is blank. Tapping it
        // calls performAction, which ends the pending showSnackbar call with the action-performed
        // result.
        if (actionLabel != null) {
            TextButton(onClick = { data.performAction() }) {
                Text(actionLabel)
            }
        }
    }
}

/**
 * Crossfades the title area whenever config changes. content receives the config being drawn,
 * which can be the outgoing one during a transition, so it should render from its argument and not
 * from config.
 */
@Composable
fun TopBarTitle(
    config: TopBarConfig,
    content: @Composable AnimatedContentScope.(TopBarConfig) -> Unit
) {
    // targetState is compared by equality, so passing an equal TopBarConfig does not restart the
    // animation.
    AnimatedContent(
        targetState = config,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        contentAlignment = Alignment.Center,
        label = "top-bar-title",
        content = content
    )
}

/**
 * Applies the given color scheme together with the fixed MusicSaraTypography; shapes keep the
 * MaterialTheme defaults.
 */
@Composable
fun MusicSaraThemeContent(colorScheme: ColorScheme, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = colorScheme,
        typography = MusicSaraTypography,
        content = content
    )
}
