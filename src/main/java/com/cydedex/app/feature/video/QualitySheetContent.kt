/*
 * Renders a quality-picker sheet body: a title, then one row per stream option, marking the row
 * whose list position equals selectedIndex and reporting a tapped row's index through onSelect.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.VideoStreamOption

internal class QualitySheetContent(
    private val selectedIndex: Int,
    private val streams: List<VideoStreamOption>,
    private val onSelect: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SheetTitle("کیفیت پخش")
        streams.forEachIndexed { i, stream ->
            val label = stream.label
            // An out-of-range selectedIndex, such as -1, leaves every row unselected.
            val selected = i == selectedIndex
            SheetRow(label = label, selected = selected, onClick = { onSelect(i) })
        }
        Spacer(Modifier.height(16.dp))
    }
}
