/*
 * Draws a centred row of muted prompt text followed by a text button in appPrimary. The button
 * calls onClick, which lets one auth form switch to the other.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary

/**
 * "Have no account? Register" style link between the login and register forms.
 */
@Composable
fun AuthSwitchLink(
    prompt: String,
    actionLabel: String,
    onClick: () -> Unit,
) {
    // Arrangement.Center keeps the prompt and the button together in the middle, however wide the
    // row is.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(prompt, color = appMuted, style = MaterialTheme.typography.bodyMedium)
        // Only the action label is clickable; the prompt text does not react to taps.
        TextButton(onClick = onClick) {
            Text(actionLabel, color = appPrimary, fontWeight = FontWeight.SemiBold)
        }
    }
}
