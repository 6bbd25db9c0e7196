/*
 * A single tappable row for bottom-sheet option lists, with an icon and a title laid out side by
 * side and spaced 14dp apart. The tappable area and the rounded ripple depend on the order of the
 * modifier chain applied to the row.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

/**
 * One tappable row of a bottom sheet: a leading icon of [iconSize] tinted [iconColor] and the
 * [title] in [contentColor]. The JVM name stays plain so the Java restart lambda
 * SheetOptionRowComposable can call it.
 */
@JvmName("SheetOptionRow")
@Composable
fun SheetOptionRow(
    title: String,
    leadingIcon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = appText,
    iconColor: Color = appPrimary,
    iconSize: Dp = 22.dp,
) {
    // The order of the chain matters. fillMaxWidth comes first, so the row spans its parent. clip
    // comes before clickable, so the ripple stays inside the 14dp corners. padding comes last, so
    // the padded space is still part of the touch target. Moving padding before clickable would
    // shrink the tappable area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription, accessibility services read only the title, and the icon
        // is treated as decoration. With the default iconSize of 22dp, the icon is slightly larger
        // than a standard 20dp glyph.
        Icon(leadingIcon, contentDescription = null, modifier = Modifier.size(iconSize), tint = iconColor)
        // The title uses the bodyLarge type style in contentColor, which defaults to appText.
        Text(title, color = contentColor, style = MaterialTheme.typography.bodyLarge)
    }
}
