/*
 * Wraps the auto-mirrored rounded back arrow in an IconButton; a tap calls onClick, and callers
 * can replace the content description and the tint.
 */
package com.cydedex.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.cydedex.app.ui.theme.appText

/** Back arrow of a screen header; the arrow mirrors in right-to-left layouts. */
@Composable
fun HeaderBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String = "بازگشت",
    tint: Color = appText,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The default description is a fixed string read out by accessibility services; pass
        // another string to relabel the button.
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = contentDescription, tint = tint)
    }
}
