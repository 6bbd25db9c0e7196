package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.toExternalUrl
import com.cydedex.app.ui.theme.appPrimary

/** Asks before a link leaves the app for the browser, showing where it goes. */
@Composable
fun LeavingAppDialog(url: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, content = `ComposableSingletons$BlogScreenKt`.lambda_10)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = `ComposableSingletons$BlogScreenKt`.lambda_11)
        },
        title = `ComposableSingletons$BlogScreenKt`.lambda_12,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("این پیوند خارج از برنامه است و در مرورگر باز می\u200cشود.")
                Text(
                    url.toExternalUrl(),
                    color = appPrimary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        },
    )
}
