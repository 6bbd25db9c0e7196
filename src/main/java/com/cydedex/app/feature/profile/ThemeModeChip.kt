/*
 * Draws one selectable theme option as a rounded, bordered card with an icon above a label.
 * selected switches the background, border and content color together to the primary palette. The
 * chip only reports taps through onClick and keeps no selection state, and with enabled false the
 * Surface ignores taps.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appPrimarySoft
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText

/**
 * One theme choice: icon over label, highlighted when [selected].
 */
@Composable
fun ThemeModeChip(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
) {
    // Passed as the Surface's contentColor, which the label's Text picks up because it sets no
    // color of its own.
    val contentColor = if (selected) appPrimary else appText
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(14.dp),
        color = if (selected) appPrimarySoft else appSurfaceAlt,
        contentColor = contentColor,
        border = BorderStroke(1.dp, if (selected) appPrimary else appBorder),
    ) {
        // Only vertical padding is set here; the chip's width comes from the caller's modifier.
        Column(
            modifier = Modifier.padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ThemeModeChipIcon(icon)
            Text(label, style = MaterialTheme.typography.labelLarge)
        }
    }
}
