/*
 * Draws a short centered label between two thin lines in the border color. Each line is weighted
 * 1f, so the two lines split evenly the width the label leaves.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted

/**
 * Separates the primary sign-in form from the other method.
 */
@Composable
fun AuthDivider() {
    // Filling the width gives the weighted dividers space to share, and the 12 spacing keeps the
    // lines clear of the label.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HorizontalDivider(modifier = Modifier.weight(1f), color = appBorder)
        Text("یا", color = appMuted, style = MaterialTheme.typography.bodySmall)
        HorizontalDivider(modifier = Modifier.weight(1f), color = appBorder)
    }
}
