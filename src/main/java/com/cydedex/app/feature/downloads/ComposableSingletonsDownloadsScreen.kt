/*
 * Holds one fixed composable, a row pairing a folder icon with an escaped label, created once on
 * the object and shared by every reader.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal object ComposableSingletonsDownloadsScreenKt {
  public val lambda_1: @Composable () -> Unit = {
    Row(
      modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // A null content description leaves the icon out of accessibility announcements, so only the
      // adjacent Text is read. spacedBy puts 6.dp between the two.
      Icon(imageVector = Icons.Default.Folder, contentDescription = null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.onSurface)
      // Colour and style come from MaterialTheme at composition time, so the row follows whichever
      // theme encloses it.
      Text(text = "\u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647\u200c\u0647\u0627", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge)
    }
  }
}
