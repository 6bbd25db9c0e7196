/*
 * Draws the snackbar body used by AuthScreenScaffold. The message kind is mapped to an accent
 * colour and an icon, and these are placed in a rounded appSurface card beside the message text.
 * Only the icon carries the kind's colour.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSuccess
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.brandDanger

/**
 * Snackbar of the auth screens; its icon and accent follow [kind].
 */
@Composable
fun AuthSnackbar(kind: AuthMessageKind, message: String) {
    // The when is used as a value and has no else branch, so it must cover every AuthMessageKind.
    // Adding a new kind will fail to compile until it is mapped here and in the icon mapping
    // below.
    val accent = when (kind) {
        AuthMessageKind.Error -> brandDanger
        AuthMessageKind.Success -> appSuccess
        AuthMessageKind.Info -> appPrimary
    }
    // The icon follows the same three-way mapping: Error gives ErrorOutline, Success gives
    // CheckCircle, and Info gives Info.
    val icon = when (kind) {
        AuthMessageKind.Error -> Icons.Rounded.ErrorOutline
        AuthMessageKind.Success -> Icons.Rounded.CheckCircle
        AuthMessageKind.Info -> Icons.Rounded.Info
    }
    // The surface colour and text colour are the same for every kind, so the accent tint on the
    // icon is the only visual difference between kinds. The outer 16/8 dp padding keeps the card
    // away from the screen edges.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(16.dp),
        color = appSurface,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null, tint = accent)
            Text(message, color = appText, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
