/*
 * Skeleton placeholders for content that is still loading. ShimmerBox owns the pulsing animation.
 * ShimmerLine only sizes a pill-shaped ShimmerBox, so every line on screen runs its own
 * independent transition.
 */
package com.cydedex.app.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted

/** Loading placeholder: a [shape] whose tint pulses while content loads. */
@Composable
fun ShimmerBox(modifier: Modifier = Modifier, shape: Shape = RoundedCornerShape(12.dp)) {
    // The infinite transition runs as long as the box stays in composition and stops when the box
    // leaves it.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The alpha moves from 0.10 to 0.22 over 900 ms and then reverses, so one full pulse in and
    // out takes 1.8 s.
    val alpha by transition.animateFloat(
        initialValue = 0.10f,
        targetValue = 0.22f,
        animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
        label = "shimmer-alpha",
    )
    // Clipping before the background keeps the tint inside the shape. The muted color's alpha is
    // replaced on each animation frame.
    Box(modifier = modifier.clip(shape).background(appMuted.copy(alpha = alpha)))
}

/** A text-line placeholder [widthFraction] of the available width and [height] tall. */
@Composable
fun ShimmerLine(widthFraction: Float, height: Dp, modifier: Modifier = Modifier) {
    // A 999dp corner radius is larger than half of any line height, so both ends are fully round.
    // For example, widthFraction 0.6 fills 60% of the available width.
    ShimmerBox(
        modifier = modifier.fillMaxWidth(widthFraction).height(height),
        shape = RoundedCornerShape(999.dp),
    )
}
