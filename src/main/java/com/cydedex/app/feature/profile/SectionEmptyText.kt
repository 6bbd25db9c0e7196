/*
 * Shows a section's placeholder message as muted, centered body text across the full width, with
 * 12 dp of space above and below.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted

/**
 * پیام خالی بودن یک بخش صفحهٔ خرید.
 */
@Composable
fun SectionEmptyText(text: String) {
    // fillMaxWidth gives TextAlign.Center room to work; a text only as wide as its content would
    // sit at the start edge.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        color = appMuted,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
