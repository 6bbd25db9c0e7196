/*
 * Shared whole-area blocks for the loading, error and empty states of screens. Each block sizes
 * itself from the caller's modifier. ErrorBlock and AppEmptyState both stack their content in a
 * centred column with 24dp padding. EmptyState is only a thin call into AppEmptyState that fixes
 * the subtitle and drops the action.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.theme.appPrimarySoft
import com.cydedex.app.ui.theme.appText

/** A progress indicator centred in [modifier]'s bounds. */
@Composable
fun LoadingBlock(modifier: Modifier) {
    // The modifier has no default. Without a size such as fillMaxSize, the box wraps the indicator
    // and centring has no visible effect.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = appPrimary)
    }
}

/** The error's title and message centred above a retry button. */
@Composable
fun ErrorBlock(error: UiErrorMessage, modifier: Modifier, onRetry: () -> Unit) {
    // spacedBy with CenterVertically does two things: it puts 12dp between the children and
    // centres the whole group vertically.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            error.title,
            color = appText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // A message that is empty or only whitespace is omitted, leaving just the title and the
        // retry button.
        if (error.message.isNotBlank()) {
            Text(
                error.message,
                color = appMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
        ) {
            // The button label is fixed text and does not come from the error.
            Text("تلاش مجدد")
        }
    }
}

/**
 * An icon in a soft circle, a title and an optional [subtitle]. The action button appears only
 * when both [actionLabel] and [onAction] are given.
 */
@Composable
fun AppEmptyState(
    icon: ImageVector,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 64dp circle holds a 30dp icon, which leaves a 17dp margin on each side.
        Box(
            modifier = Modifier.size(64.dp).background(appPrimarySoft, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(30.dp), tint = appPrimary)
        }
        Text(
            title,
            color = appText,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // Because the subtitle defaults to an empty string, callers that leave it out get no
        // second line.
        if (subtitle.isNotBlank()) {
            Text(
                subtitle,
                color = appMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Both values must be non-null. A label without a callback, or a callback without a label,
        // shows no button.
        if (actionLabel != null && onAction != null) {
            Button(
                onClick = onAction,
                colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
            ) {
                Text(actionLabel)
            }
        }
    }
}

/** The same block as [AppEmptyState] with [message] under the title and no action. */
@Composable
fun EmptyState(icon: ImageVector, title: String, message: String, modifier: Modifier = Modifier) {
    // The message is passed in the subtitle position, and actionLabel and onAction stay null, so
    // this block never shows a button. A blank message shows the title alone.
    AppEmptyState(icon, title, modifier, message)
}
