/*
 * Draws a 5 dp rounded progress bar: a full-width translucent white track, with a bar on top in
 * the palette's primary text colour whose width follows progressFraction.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.ArtworkPalette

@Composable
internal fun AdInfoProgressBar(progressFraction: Float, palette: ArtworkPalette) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(5.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.16f)),
    ) {
        // The fraction is clamped to 0..1, so 1.4 fills the whole track and -0.2 draws no fill.
        Box(
            modifier = Modifier
                .fillMaxWidth(progressFraction.coerceIn(0f, 1f))
                .height(5.dp)
                .clip(CircleShape)
                .background(palette.textPrimary),
        )
    }
}
