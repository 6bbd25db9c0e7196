/*
 * Shows the seek slider with the elapsed and total time labels below it. The first callback only
 * stores each new slider value in sliderValue. The second callback seeks the player to whatever
 * value was stored last.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlin.math.roundToLong

@Composable
private fun PlayerScreenSliderRow(
    progressFraction: Float,
    bufferedFraction: Float,
    effectivePosition: Float,
    durationMs: Long,
    palette: ArtworkPalette,
    sliderValue: MutableFloatState,
    playerController: PlayerController,
    snapshotState: MutableState<PlayerSnapshot>,
) {
    val maxValue = durationMs.toFloat()
    // The shown position is clamped to 0..duration. For example, a position of 185000 with
    // durationMs 180000 is displayed as 180000.
    val displayedValue = effectivePosition.coerceIn(0f, maxValue)
    PlayerSlider(
        progressFraction,
        bufferedFraction,
        displayedValue,
        maxValue,
        palette,
        remember(sliderValue) { { value: Float -> sliderValue.floatValue = value } },
        remember(sliderValue, playerController) { {
            // Reads the state at call time, so the seek uses the latest dragged value rounded to
            // whole milliseconds: 42500.6 becomes seekTo(42501).
            playerController.seekTo(sliderValue.floatValue.roundToLong())
        } },
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The elapsed label uses the unclamped effectivePosition, and the total label takes its
        // duration from the snapshot rather than from the durationMs parameter.
        Text(formatMillis(effectivePosition.roundToLong()), color = palette.textSecondary, style = MaterialTheme.typography.labelMedium)
        Text(formatMillis(snapshotState.value.durationMs), color = palette.textSecondary, style = MaterialTheme.typography.labelMedium)
    }
}
