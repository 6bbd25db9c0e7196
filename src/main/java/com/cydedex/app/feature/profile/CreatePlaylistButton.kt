/*
 * Draws a tappable row that starts a playlist: a 60 dp rounded tile with a plus icon, followed by
 * a fixed label. The whole row calls onClick, and there is no other state.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appSurfaceAlt

@Composable
fun CreatePlaylistButton(onClick: () -> Unit) {
    // clickable comes before padding, so the 4 dp vertical padding is part of the tap area and the
    // ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 30 dp icon is centred in the 60 dp tile, leaving 15 dp of appSurfaceAlt around it on
        // each side.
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(appSurfaceAlt, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Rounded.Add,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        // weight(1f) gives the label all the row width left after the tile, and the 14 dp
        // horizontal padding separates it from the tile. The text is a fixed string literal.
        Text(
            "\u0633\u0627\u062e\u062a \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a",
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 14.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
