/*
 * Holds one shared composable lambda that draws a small white badge: a lock icon followed by the
 * text VIP, laid out in one padded row with 4dp between the two.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object `ComposableSingletons$ContentCardKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services announce only the VIP
            // text beside it; at 12dp it is sized to sit next to the labelSmall text.
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = Color.White
            )
            // The icon tint and text color are both fixed to white rather than taken from the
            // theme, so the badge does not change with the theme.
            Text(
                text = "VIP",
                color = Color.White,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
