/*
 * Lays out the mini player bar as a row of artwork, a two-line text column and playback buttons
 * over a horizontal three-colour gradient, with a progress line drawn along the bottom edge.
 * Everything shown comes from the passed PlayerSnapshot and the optional AudioAd. When an ad is
 * present, its title and description replace the track texts and the only control is an animated
 * skip-ad button. Otherwise a skip-next button and a play/pause toggle are shown. The caller owns
 * all state and callbacks, and this function only reads them and forwards clicks.
 */
package com.cydedex.app.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.ui.theme.ArtworkPalette

/**
 * Content of the mini player: artwork, title and subtitle, the controls and the progress line.
 * While an audio ad plays, the ad's texts are shown and only the skip-ad button is offered.
 */
@Composable
internal fun MiniPlayerBarContent(
    containerStart: Color,
    deepGlow: Color,
    containerEnd: Color,
    artworkUrl: String?,
    snapshot: PlayerSnapshot,
    ad: AudioAd?,
    textPrimary: Color,
    palette: ArtworkPalette,
    onSkipAd: (() -> Unit)?,
    onSkipNext: (() -> Unit)?,
    haptics: AppHaptics,
    onToggle: () -> Unit,
    progress: State<Float>,
) {
    // The Box stacks the progress indicator over the row and aligns it to the bottom, so the line
    // overlaps the row's lower edge instead of adding height below it.
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            containerStart.copy(alpha = 0.96f),
                            deepGlow.copy(alpha = 0.94f),
                            containerEnd.copy(alpha = 0.98f),
                        )
                    )
                )
                .padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Artwork(artworkUrl, Modifier.size(43.dp), 4)

            // Weight 1 gives the text column all the width left after the fixed-size artwork and
            // buttons, so long titles are clipped or scrolled instead of pushing the controls off
            // the row.
            Column(
                modifier  = Modifier.weight(1f),
                verticalArrangement  = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // An ad title wins whenever an ad is present, even a blank one: a blank ad title
                // falls back to the fixed ad label and never to the track title. Without an ad, a
                // blank track title falls back to a fixed playing label.
                val adTitle = ad?.title
                val title = if (adTitle != null) {
                    adTitle.ifBlank { "تبلیغ" }
                } else {
                    snapshot.title.ifBlank { "در حال پخش" }
                }
                Text(
                    text  = title,
                    modifier = Modifier.basicMarquee(),
                    color = textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The subtitle follows the same precedence as the title, with one more step for
                // tracks: subtitle, then sourceTitle, then a fixed label. A track with a blank
                // subtitle and sourceTitle "Radio" shows "Radio".
                val adDescription = ad?.description
                val subtitle = if (adDescription != null) {
                    adDescription.ifBlank { "تبلیغ" }
                } else {
                    snapshot.subtitle.ifBlank { snapshot.sourceTitle.ifBlank { "پخش آنلاین" } }
                }
                Text(
                    text  = subtitle,
                    color = palette.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // True only when another item follows the current one: with queueSize 3, index 1 gives
            // true and index 2 gives false, and an empty queue always gives false.
            val hasNext = snapshot.queueSize > 0 && snapshot.currentIndex < snapshot.queueSize - 1

            // Skip and play/pause controls
            Row(
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment  = Alignment.CenterVertically,
            ) {
                // During an ad the play/pause toggle and the skip-next button are not composed at
                // all. The skip-ad button is the only control, and it appears only once the
                // snapshot reports that skipping is available.
                if (ad != null) {
                    // Both skip buttons fade and scale between 0.6 and full size, entering over
                    // 180 ms and leaving over 140 ms.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = snapshot.adSkipAvailable && onSkipAd != null,
                        enter   = fadeIn(tween(180)) + scaleIn(tween(180), initialScale = 0.6f),
                        exit    = fadeOut(tween(140)) + scaleOut(tween(140), targetScale = 0.6f),
                    ) {
                        // The remember is keyed on the callback, so the same click lambda is kept
                        // across recompositions and rebuilt only when a different onSkipAd is
                        // passed.
                        val onClick = remember<() -> Unit>(onSkipAd) { { onSkipAd?.invoke() } }
                        MiniPlayerIconButton(onClick, Modifier.size(46.dp)) {
                            Icon(
                                imageVector = Icons.Rounded.SkipNext,
                                contentDescription = "رد کردن تبلیغ",
                                modifier = Modifier.size(28.dp),
                                tint = textPrimary
                            )
                        }
                    }
                } else {
                    // Shown only when a next item exists and the caller supplied onSkipNext; a
                    // null callback hides the button instead of showing a disabled one.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = onSkipNext != null && hasNext,
                        enter   = fadeIn(tween(180)) + scaleIn(tween(180), initialScale = 0.6f),
                        exit    = fadeOut(tween(140)) + scaleOut(tween(140), targetScale = 0.6f),
                    ) {
                        val onClick = remember<() -> Unit>(onSkipNext) { { onSkipNext?.invoke() } }
                        MiniPlayerIconButton(onClick, Modifier.size(46.dp)) {
                            Icon(
                                imageVector = Icons.Rounded.SkipNext,
                                contentDescription = "بعدی",
                                modifier = Modifier.size(28.dp),
                                tint = textPrimary
                            )
                        }
                    }
                    // Fires the haptic tap before handing control to onToggle; the lambda is
                    // remembered against both, so it stays stable until either one changes.
                    val onPlayPause = remember<() -> Unit>(haptics, onToggle) {
                        {
                            haptics.tap()
                            onToggle()
                        }
                    }
                    MiniPlayerIconButton(onPlayPause, Modifier.size(46.dp)) {
                        // Crossfades between the pause and play icons whenever isPlaying flips;
                        // the icon has no content description.
                        AnimatedContent(
                            targetState = snapshot.isPlaying,
                            transitionSpec = { fadeIn() togetherWith fadeOut() },
                            label = "mini-player-play-pause",
                        ) { playing ->
                            Icon(
                                imageVector = if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                                contentDescription = null,
                                modifier = Modifier.size(28.dp),
                                tint = textPrimary
                            )
                        }
                    }
                }
            }
        }

        // The progress line is always laid out left to right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Passing progress as a lambda moves the read of progress.value into the indicator, so
            // frequent position updates need not recompose this whole bar.
            LinearProgressIndicator(
                progress = { progress.value },
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                color = textPrimary,
            )
        }
    }
}
