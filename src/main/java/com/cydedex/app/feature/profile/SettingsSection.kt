/*
 * Lays out a settings group as a bold title, an optional muted subtitle and a rounded 18 dp card
 * in appSurface that holds the caller's rows. The rows run in a column with 14 dp side padding and
 * 6 dp top and bottom padding, so each row adds its own vertical spacing.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appText

/**
 * A titled card of the settings screen; [content] is laid out in a column inside it.
 */
@Composable
fun SettingsSection(
    title: String,
    subtitle: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The 8 dp spacing falls between title, subtitle and card; when the subtitle is skipped there
    // is a single gap, not two.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = appText, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        if (subtitle.isNotBlank()) {
            Text(subtitle, color = appMuted, style = MaterialTheme.typography.bodySmall)
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = appSurface,
        ) {
            // content is passed straight through as the Column's ColumnScope body, so rows can use
            // column-scoped modifiers such as weight.
            Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp), content = content)
        }
    }
}
