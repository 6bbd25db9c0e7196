/*
 * Shows a signed-out user a header card instead of profile details, with two buttons whose taps go
 * straight to the caller's callbacks. It holds no state. The card fills the width on a 20 dp
 * rounded surface, and its icon, message and button row are centered in a column with 12 dp gaps.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface

/**
 * Header card for a guest: a sign-in prompt with login and register buttons.
 */
@Composable
fun GuestProfileCard(
    onPrimaryAction: () -> Unit,
    onCreateAccount: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = appSurface,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A generic account icon in a muted tint stands where a signed-in user's avatar would
            // be. Its null contentDescription keeps accessibility services from announcing it
            // separately.
            Icon(Icons.Rounded.AccountCircle, contentDescription = null, modifier = Modifier.size(56.dp), tint = appMuted)
            Text(
                "\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u06af\u0648\u0634\u0647 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f \u06cc\u0627 \u06cc\u06a9 \u062d\u0633\u0627\u0628 \u062c\u062f\u06cc\u062f \u0628\u0633\u0627\u0632\u06cc\u062f.",
                color = appMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Both buttons take weight 1 in a full-width row, so they split the width equally
            // after the 10 dp gap, whatever the lengths of their labels.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The filled button in appPrimary carries onPrimaryAction, making it the
                // emphasized choice next to the outlined create-account button.
                Button(
                    onClick = onPrimaryAction,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
                ) {
                    Text("ورود")
                }
                // The outlined button forwards to onCreateAccount and has no other behavior here.
                OutlinedButton(onClick = onCreateAccount, modifier = Modifier.weight(1f)) {
                    Text("ثبت\u200cنام")
                }
            }
        }
    }
}
