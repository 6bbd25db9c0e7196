/*
 * Lists every playback quality choice as a radio row under a title and subtitle, and maps each
 * choice to its displayed label. The selection is not held here: onSelect reports the tapped
 * option, and the caller must pass it back as selected for the mark to move.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

/**
 * Body of the quality picker sheet: every [PlaybackQualityOption] with the [selected] one marked.
 */
@Composable
fun PlaybackQualitySheet(
    title: String,
    subtitle: String,
    selected: PlaybackQualityOption,
    onSelect: (PlaybackQualityOption) -> Unit,
) {
    // navigationBarsPadding keeps the last row above the system navigation bar when the sheet
    // reaches the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The title and subtitle are shown as given, with no blank check; an empty subtitle still
        // takes its line.
        Text(title, color = appText, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(subtitle, color = appMuted, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(8.dp))
        // Looping over entries means a new enum constant shows up automatically. The exhaustive
        // when in label() will not compile until it handles the new constant.
        for (option in PlaybackQualityOption.entries) {
            // The whole row is clickable, not just the radio, and both call onSelect with the same
            // option. Tapping the current choice still fires onSelect.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(option) }
                    .padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Exactly one row is marked, because enum constants are compared by identity
                // against selected.
                RadioButton(
                    selected = option == selected,
                    onClick = { onSelect(option) },
                    colors = RadioButtonDefaults.colors(selectedColor = appPrimary),
                )
                Text(option.label(), color = appText, style = MaterialTheme.typography.bodyLarge)
            }
        }
        // Extra space after the last option so it is not flush with the sheet's bottom.
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Label of a quality choice as the settings screen shows it.
 */
internal fun PlaybackQualityOption.label(): String = when (this) {
    // Fixed label for the automatic choice.
    PlaybackQualityOption.Auto -> "خودکار"
    // Labels use Persian digits, so they are shown as is and not parsed or formatted.
    PlaybackQualityOption.High320 -> "۳۲۰ کیلوبیت"
    PlaybackQualityOption.Standard128 -> "۱۲۸ کیلوبیت"
}
