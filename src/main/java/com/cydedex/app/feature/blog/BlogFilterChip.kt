/*
 * Draws one selectable chip for the blog filter sheet in the app's colours. Selected chips are
 * filled with appPrimary and white text, and the rest use appSurfaceAlt with a border.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText

/** A choice chip of the blog filters; the selected one is filled with the primary colour. */
@Composable
fun BlogFilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The border is dropped when selected, so the filled chip shows no outline; unselected chips
    // get a 1.dp appBorder stroke.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        shape = RoundedCornerShape(12.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor = appSurfaceAlt,
            labelColor = appText,
            selectedContainerColor = appPrimary,
            selectedLabelColor = Color.White,
        ),
        border = if (selected) null else BorderStroke(1.dp, appBorder),
    )
}
