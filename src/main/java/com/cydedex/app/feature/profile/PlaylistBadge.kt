/*
 * Draws a small pill-shaped chip holding an icon and a short text, both in the given tint, on the
 * alternate surface colour.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appSurfaceAlt

/**
 * Purely visual: it takes no click handler, so any interaction belongs to its parent.
 */
@Composable
fun PlaylistBadge(icon: ImageVector, text: String, tint: Color) {
    // A 999 dp corner radius is far larger than half the chip's height, so both ends come out
    // fully rounded whatever the text length.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = appSurfaceAlt,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null, so accessibility services read only the text next to the
            // icon.
            Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = tint)
            Text(text, color = tint, style = MaterialTheme.typography.labelSmall)
        }
    }
}
