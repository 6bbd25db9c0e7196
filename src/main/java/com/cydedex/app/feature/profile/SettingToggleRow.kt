/*
 * Draws a settings row whose only control is a switch: a tinted icon, a title with an optional
 * muted subtitle, and the switch at the end. It holds no state. The switch shows checked as given
 * and reports taps through onCheckedChange, so it flips only after the caller passes the new value
 * back.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

/**
 * A settings row with a switch.
 */
@Composable
fun SettingToggleRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    // The row has no click handler, so only taps on the switch itself change the setting.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = appPrimary)
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = appText, style = MaterialTheme.typography.bodyLarge)
            // A blank subtitle, such as an empty or all-space string, is left out so the title is
            // not followed by an empty line.
            if (subtitle.isNotBlank()) {
                Text(subtitle, color = appMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedTrackColor = appPrimary),
        )
    }
}
