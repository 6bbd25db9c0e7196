/*
 * Draws a media player's seek bar as three stacked 5dp rounded bars: a faint full-width
 * background, a brighter buffered bar and a palette-coloured progress bar. A Material3 Slider on
 * top takes the drag input and draws only the custom thumb. The class is itself a composable
 * function object, so an instance can go wherever a `@Composable () -> Unit` slot is expected.
 * Every input is a constructor value, so a change of position, fractions or palette needs a new
 * instance.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.ArtworkPalette

/**
 * value and maxValue drive the Slider in the same units, while bufferedFraction and
 * progressFraction set the bar widths as fractions of the track. The fractions are not derived
 * from value here, so the caller keeps them in step. value is clamped before it reaches the
 * Slider: 130 with maxValue 120 is shown as 120.
 */
internal class PlayerSliderLambda(
    private val value: Float,
    private val maxValue: Float,
    private val onValueChange: (Float) -> Unit,
    private val onValueChangeFinished: () -> Unit,
    private val bufferedFraction: Float,
    private val progressFraction: Float,
    private val palette: ArtworkPalette,
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // The 34dp outer box gives the Slider room around the 5dp bars. Centering keeps the bars
        // on the Slider's horizontal midline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(34.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The fill bars are children of this background bar, so they share its clip and start
            // at its left edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.16f)),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(bufferedFraction)
                        .height(5.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.28f)),
                )
                // This bar is drawn after the buffered bar, so progress paints over buffered where
                // the two overlap.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progressFraction)
                        .height(5.dp)
                        .clip(CircleShape)
                        .background(palette.textPrimary),
                )
            }
            // Slider with a transparent track, laid over the custom buffered/progress track
            Slider(
                value = value.coerceIn(0f, maxValue),
                onValueChange = onValueChange,
                onValueChangeFinished = onValueChangeFinished,
                enabled = true,
                valueRange = 0f..maxValue,
                colors = SliderDefaults.colors(
                    thumbColor = Color.Transparent,
                    activeTrackColor = Color.Transparent,
                    activeTickColor = Color.Transparent,
                    inactiveTrackColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                ),
                thumb = { PlayerSliderThumb() },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
