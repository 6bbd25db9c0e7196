/*
 * Draws one settings entry as a full-width row: a tinted icon, a title, the current value and a
 * trailing arrow, with an optional divider underneath. The whole row reacts to a tap through the
 * caller's onClick. The row keeps no state of its own, so the shown value changes only when the
 * caller passes a new one.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

/**
 * A settings row showing its current [value]; a tap opens the choice. A divider follows unless
 * [showDivider] is false.
 */
@Composable
fun SettingActionRow(
    title: String,
    value: String,
    icon: ImageVector,
    onClick: () -> Unit,
    showDivider: Boolean = true,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding in the chain, so the 12 dp vertical padding is part of
        // the tap target, while the divider below the row is not.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null, tint = appPrimary)
            // A weighted child is measured after the others, so the value and the arrow keep their
            // full width and a long title wraps instead.
            Text(title, modifier = Modifier.weight(1f), color = appText, style = MaterialTheme.typography.bodyLarge)
            Text(value, color = appMuted, style = MaterialTheme.typography.bodyMedium)
            Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = null, tint = appMuted)
        }
        if (showDivider) {
            HorizontalDivider(color = appBorder)
        }
    }
}
