/*
 * Lists each entry of SPEED_OPTIONS as a sheet row under a title and reports the chosen speed
 * through onSelect.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SpeedSheetContent(
    private val current: Float, private val onSelect: (Float) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SheetTitle("سرعت پخش")
        // Selection uses a 0.01 tolerance rather than equality, so a current of 1.004 still marks
        // an option of 1.0.
        SPEED_OPTIONS.forEach { opt -> SheetRow(label = speedLabel(opt), selected = kotlin.math.abs(opt - current) < 0.01f, onClick = { onSelect(opt) }) }
        Spacer(Modifier.height(16.dp))
    }
}
