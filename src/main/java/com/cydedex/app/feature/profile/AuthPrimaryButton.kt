/*
 * Draws the main action button of the auth forms: full width, 54 dp tall, rounded 16 dp and filled
 * with appPrimary. The single isLoading flag both disables the button and swaps its label, and the
 * optional arrow, for a spinner. The caller therefore needs to clear isLoading before the button
 * can be pressed again.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appPrimary

/**
 * Full-width primary action of the auth forms. While [isLoading] the button is disabled and shows
 * a spinner instead of its label.
 */
@Composable
fun AuthPrimaryButton(
    text: String,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    showArrow: Boolean = false,
    onClick: () -> Unit,
) {
    // enabled = !isLoading means a disabled Material button ignores taps, so onClick cannot fire a
    // second time while a request is still running.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(54.dp),
        enabled = !isLoading,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
    ) {
        // The 22 dp spinner fits inside the fixed 54 dp height. Swapping the label for the spinner
        // therefore does not change the button's size or move the form below it.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Text(text, fontWeight = FontWeight.SemiBold)
            // The arrow is only reachable in the non-loading branch, so a spinner never appears
            // next to an arrow.
            if (showArrow) {
                Spacer(Modifier.width(8.dp))
                Icon(Icons.AutoMirrored.Rounded.ArrowForward, contentDescription = null)
            }
        }
    }
}
