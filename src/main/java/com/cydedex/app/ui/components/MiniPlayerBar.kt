/*
 * Builds the mini player from a PlayerSnapshot. It derives the palette, the displayed image and a
 * clamped progress fraction, using the ad's values while an ad plays, then draws
 * MiniPlayerBarContent in a box that can be dragged sideways. The drag offset is an Animatable
 * shared by the gesture handler and the graphics layer, and the measured width sets the swipe
 * threshold. MiniPlayerIconButton is the round clickable container for the controls.
 */
package com.cydedex.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.ui.haptics.LocalAppHaptics
import com.cydedex.app.ui.theme.animated
import com.cydedex.app.ui.theme.appTokens
import com.cydedex.app.ui.theme.rememberArtworkPalette

/**
 * The mini player above the tabs, coloured from the artwork. A tap on the bar calls [onOpen]; a
 * horizontal swipe past a third of its width slides it out and calls [onDismiss], when given.
 * [onSkipNext] and [onSkipAd] show their buttons only when not null.
 */
@Composable
fun MiniPlayerBar(
    snapshot: PlayerSnapshot,
    modifier: Modifier,
    onOpen: () -> Unit,
    onDismiss: (() -> Unit)?,
    onTogglePlayback: () -> Unit,
    onSkipNext: (() -> Unit)?,
    onSkipAd: (() -> Unit)?,
) {
    val haptics = LocalAppHaptics.current
    // The palette always follows the track's artworkUrl, even while the ad's image is shown.
    val palette = rememberArtworkPalette(snapshot.artworkUrl).value.animated()
    val ad = snapshot.currentAd
    // While an ad plays, the ad's own image and progress replace the track's.
    val artworkUrl = ad?.imageUrl?.takeIf { it.isNotBlank() } ?: snapshot.artworkUrl
    // For example, 30000 ms played of 120000 gives 0.25; a zero duration gives 0 instead of a
    // division by zero.
    val fraction = if (ad != null) {
        if (snapshot.adDurationMs > 0L) snapshot.adProgressMs.toFloat() / snapshot.adDurationMs else 0f
    } else {
        if (snapshot.durationMs > 0L) snapshot.progressMs.toFloat() / snapshot.durationMs else 0f
    }
    // Clamping keeps the value within 0..1 when progress runs past the duration, and
    // rememberUpdatedState gives the content one State whose value is replaced on each
    // composition.
    val progress = rememberUpdatedState(fraction.coerceIn(0f, 1f))
    val scope = rememberCoroutineScope()
    // The offset is read inside the graphicsLayer block, so a change to it updates the layer
    // without recomposing the bar.
    val dragOffset = remember { Animatable(0f) }
    val widthPx = remember { mutableIntStateOf(0) }
    // Modifier order matters here: the translation moves the clip and the click area with the
    // drag, and the clip keeps the click ripple inside the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged(MiniPlayerBarLambda0(widthPx, 0))
            .graphicsLayer { translationX = dragOffset.value }
            .pointerInput(onDismiss, widthPx.intValue) {
                // pointerInput restarts when onDismiss or the width changes, so the threshold
                // tracks the width: 360 px gives 120 px, and before the first measure the
                // threshold is 0.
                dragToDismiss(scope, dragOffset, widthPx.intValue / 3f, widthPx, onDismiss)
            }
            .clip(RoundedCornerShape(appTokens.radii.md))
            .clickable(onClick = onOpen),
    ) {
        MiniPlayerBarContent(
            palette.containerStart,
            palette.deepGlow,
            palette.containerEnd,
            artworkUrl,
            snapshot,
            ad,
            palette.textPrimary,
            palette,
            onSkipAd,
            onSkipNext,
            haptics,
            onTogglePlayback,
            progress,
        )
    }
}

/** A round tap target for the mini player's controls. */
@Composable
internal fun MiniPlayerIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(
        modifier = modifier.clip(CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
