/*
 * Draws an outlined, full-width, 50 dp button with a leading icon and a label. The sign-in forms
 * use it for the alternative method. It has no loading state; the caller decides through enabled
 * whether it reacts to taps.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appText

/**
 * Outlined full-width button for the other sign-in method.
 */
@Composable
fun AuthSecondaryButton(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // The border is always a 1 dp appBorder stroke, and the content colour is set to appText. Only
    // enabled is left for the caller to vary.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, appBorder),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = appText),
    ) {
        // The button's content lays out as a row, so the icon, an 8 dp gap and the label sit side
        // by side.
        Icon(icon, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(text, fontWeight = FontWeight.Medium)
    }
}
