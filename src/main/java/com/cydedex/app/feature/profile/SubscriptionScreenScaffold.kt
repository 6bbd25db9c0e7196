/*
 * Frames the subscription screen in a Scaffold with a fixed title, a top row of back and refresh
 * buttons, the caller's footer and a snackbar host. The caller owns everything that changes: the
 * back and refresh actions, the SnackbarHostState it shows messages through, the footer and the
 * body. The body is placed in a full-size Box padded by the scaffold's inner padding, so it stays
 * clear of the top row and the footer.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.AppSnackbarHost
import com.cydedex.app.ui.theme.appBackground

/**
 * اسکلت صفحهٔ خرید اشتراک: نوار بالا با بازگشت و بروزرسانی، فوتر پرداخت و پیام‌ها.
 */
@Composable
fun SubscriptionScreenScaffold(
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier,
    bottomBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val title = "اشتراک ویژه"
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = appBackground,
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the back button has a content description; the refresh button is left
                // without one.
                IconButton(onClick = onBack) { Icon(Icons.Rounded.ArrowBack, contentDescription = "بازگشت", tint = MaterialTheme.colorScheme.onSurface) }
                // weight(1f) makes the title take the space between the two buttons, which pushes
                // refresh to the row's trailing end.
                Text(text = title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                IconButton(onClick = onRefresh) { Icon(Icons.Rounded.Refresh, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface) }
            }
        },
        // The footer pads itself above the navigation bar, so the body takes the scaffold padding
        // only.
        bottomBar = bottomBar,
    ) { inner ->
        Box(modifier = Modifier.fillMaxSize().padding(inner)) {
            // content draws inside a plain Box, which does not scroll, so a body taller than the
            // remaining space must scroll by itself.
            content()
        }
    }
}
