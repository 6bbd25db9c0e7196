/*
 * Draws the rounded, bordered card that holds one section of the purchase screen: an
 * icon-and-title header above an animated body. The caller owns the open state, passing expanded
 * and an onToggle that flips it; the card only reports header taps through onToggle and animates
 * the body to match. With no onToggle the header ignores taps and shows no chevron.
 */
package com.cydedex.app.feature.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface

/**
 * کارت یک بخش صفحهٔ خرید با عنوان و آیکون.
 *
 * With [onToggle] the header toggles the card and [expanded] shows or hides the content; without
 * it the content is always shown.
 */
@Composable
fun PurchaseSectionCard(
    title: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    onToggle: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = appSurface,
        border = BorderStroke(1.dp, appBorder),
    ) {
        // The 16 dp padding is inside the Surface, so the header's tap area stops 16 dp short of
        // the card's edges.
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // clickable is added only when onToggle is set; then with a bare Modifier adds
            // nothing, so a fixed card gets no ripple or click semantics.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (onToggle != null) Modifier.clickable(onClick = onToggle) else Modifier),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Null contentDescription, so screen readers announce only the title.
                Icon(icon, contentDescription = null, tint = appPrimary)
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // The chevron points up while expanded and down while collapsed, and it is drawn
                // only for a toggleable card.
                if (onToggle != null) {
                    Icon(
                        if (expanded) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                        contentDescription = null,
                        tint = appMuted,
                    )
                }
            }
            // Full width with a 14 dp top gap; height wraps the content.
            AnimatedVisibility(visible = expanded) {
                // The padding is inside the animated block, so the 14 dp gap collapses with the
                // content. Inside the Column this is the ColumnScope overload, which fades and
                // expands vertically by default.
                Box(modifier = Modifier.fillMaxWidth().padding(top = 14.dp)) {
                    content()
                }
            }
        }
    }
}
