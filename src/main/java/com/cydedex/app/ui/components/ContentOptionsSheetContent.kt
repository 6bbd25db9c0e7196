/*
 * Renders the body of an options sheet for one item: a header with artwork, a one-line title and a
 * one-line subtitle, a faint divider, and then a vertical list of action rows built with
 * SheetOptionRow. The favorite row and the share row are always shown. The playlist, download,
 * artist and queue rows appear only when their callback is non-null, and always in that order.
 * Each row's click fires a haptic effect, runs its callback and then calls onDismiss. The caller's
 * action therefore runs before the sheet is asked to close.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircleOutline
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.PersonOutline
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appPrimary

/**
 * Holds no state of its own, so every label, icon and tint is recomputed from the arguments on
 * each recomposition. A new isLiked value shows only once the caller passes it in again.
 */
@Composable
internal fun ColumnScope.ContentOptionsSheetContent(
    isLiked: Boolean,
    haptics: AppHaptics,
    onToggleFavorite: () -> Unit,
    onDismiss: () -> Unit,
    contentColor: Color,
    onAddToPlaylist: (() -> Unit)?,
    onDownload: (() -> Unit)?,
    onViewArtist: (() -> Unit)?,
    onAddToQueue: (() -> Unit)?,
    onShare: () -> Unit,
    artworkUrl: String?,
    title: String,
    subtitle: String,
    mutedColor: Color,
) {
    // spacedBy(6.dp) adds 6dp between every child, spacers included. With the 8dp spacer, the gap
    // from the header to the divider is 6 + 8 + 6 = 20dp. navigationBarsPadding keeps the last row
    // clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 54dp box sets the artwork size and clips whatever Artwork draws to rounded
            // corners. A null artworkUrl is passed straight through.
            Box(modifier = Modifier.size(54.dp).clip(RoundedCornerShape(14.dp))) {
                Artwork(artworkUrl, Modifier.fillMaxSize(), 14)
            }
            Spacer(Modifier.size(12.dp))
            // weight(1f) gives the text column all the width left after the 54dp artwork and the
            // 12dp spacer. Long text therefore ellipsizes instead of widening the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = contentColor,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The subtitle uses mutedColor to rank below the title. Because both texts are
                // limited to one line, the header keeps the same height for any text length.
                Text(
                    text = subtitle,
                    color = mutedColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The divider uses appBorder at 26% alpha, so it stays faint against the sheet.
        HorizontalDivider(color = appBorder.copy(alpha = 0.26f))
        Spacer(Modifier.height(4.dp))

        // The label, icon and tint all switch on isLiked together, so the favorite row always
        // matches the state the caller passed.
        val favoriteLabel = if (isLiked) {
            "\u062d\u0630\u0641 \u0627\u0632 \u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627"
        } else {
            "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627"
        }
        val favoriteIcon = if (isLiked) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder
        // A liked item gets a fixed ARGB colour; otherwise the theme's appPrimary is used.
        val favoriteTint = if (isLiked) Color(0xFFFF5B79) else appPrimary
        // Only the favorite row passes a tint. The other rows omit it and get whatever
        // SheetOptionRow uses when no tint is given.
        SheetOptionRow(
            favoriteLabel,
            favoriteIcon,
            {
                // Removing a favorite fires TICK and adding one fires CLICK, so the two directions
                // give different feedback. In both cases the haptic fires before the callback
                // runs.
                if (isLiked) {
                    haptics.fire(AppHaptics.Effect.TICK, 4)
                } else {
                    haptics.fire(AppHaptics.Effect.CLICK, 6)
                }
                // The toggle is requested while the sheet is still composed, and the dismiss
                // request comes only after it.
                onToggleFavorite()
                onDismiss()
            },
            Modifier,
            contentColor,
            favoriteTint,
        )

        // Each optional action gives haptic feedback, runs, then closes the sheet.
        if (onAddToPlaylist != null) {
            SheetOptionRow(
                "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a",
                Icons.Rounded.AddCircleOutline,
                {
                    haptics.fire(AppHaptics.Effect.CLICK, 6)
                    onAddToPlaylist()
                    onDismiss()
                },
                Modifier,
                contentColor,
            )
        }
        // Each optional row is composed only when its callback exists. Passing null removes the
        // row entirely and does not disable it.
        if (onDownload != null) {
            SheetOptionRow(
                "\u062f\u0627\u0646\u0644\u0648\u062f",
                Icons.Rounded.Download,
                {
                    haptics.fire(AppHaptics.Effect.CLICK, 6)
                    onDownload()
                    onDismiss()
                },
                Modifier,
                contentColor,
            )
        }
        if (onViewArtist != null) {
            SheetOptionRow(
                "\u0645\u0634\u0627\u0647\u062f\u0647 \u0647\u0646\u0631\u0645\u0646\u062f",
                Icons.Rounded.PersonOutline,
                {
                    haptics.fire(AppHaptics.Effect.CLICK, 6)
                    onViewArtist()
                    onDismiss()
                },
                Modifier,
                contentColor,
            )
        }
        if (onAddToQueue != null) {
            SheetOptionRow(
                "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0635\u0641 \u067e\u062e\u0634",
                Icons.Rounded.QueueMusic,
                {
                    haptics.fire(AppHaptics.Effect.CLICK, 6)
                    onAddToQueue()
                    onDismiss()
                },
                Modifier,
                contentColor,
            )
        }
        // Share has no null check, so it is always present and is always the last action row.
        SheetOptionRow(
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc",
            Icons.Rounded.Share,
            {
                haptics.fire(AppHaptics.Effect.CLICK, 6)
                onShare()
                onDismiss()
            },
            Modifier,
            contentColor,
        )
        // With the 6dp spacing and the 14dp vertical padding, this leaves 6 + 8 + 14 = 28dp below
        // the last row, before the navigation bar inset.
        Spacer(Modifier.height(8.dp))
    }
}
