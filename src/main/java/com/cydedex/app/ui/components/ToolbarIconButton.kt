/*
 * A circular toolbar button that can show a count badge. The Surface provides the round shape and
 * the fill color, the IconButton provides the tap target and the enabled state, and the BadgedBox
 * overlays the count on the icon.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText

/**
 * Round toolbar button: a 20 dp icon in a BadgedBox, the badge showing [activeFilterCount] while
 * it is above zero.
 */
@Composable
fun ToolbarIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = appText,
    backgroundColor: Color = appSurfaceAlt,
    activeFilterCount: Int = 0,
) {
    // The circle comes from the Surface's shape, so the background is round whatever size the
    // caller's modifier sets.
    Surface(modifier = modifier, shape = CircleShape, color = backgroundColor) {
        // When enabled is false, the IconButton ignores taps, but the Surface still draws its
        // background.
        IconButton(onClick = onClick, enabled = enabled) {
            BadgedBox(
                badge = {
                    if (activeFilterCount > 0) {
                        // The count is printed as it is, with no upper cap, so 12 shows "12". Zero
                        // or a negative count leaves the badge slot empty.
                        Badge { Text(activeFilterCount.toString()) }
                    }
                },
            ) {
                Icon(icon, contentDescription = contentDescription, modifier = Modifier.size(20.dp), tint = tint)
            }
        }
    }
}
