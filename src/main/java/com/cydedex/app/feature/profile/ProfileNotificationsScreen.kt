/*
 * Shows the notification feed from NotificationsViewModel with a header, a read-all action and a
 * list, and forwards view-model messages to the host snackbar. The body picks exactly one state:
 * loading, error, empty or list. The first three apply only when there are no items, so an error
 * that arrives while items are present leaves the list on screen. Row actions and read-all both go
 * through updateStatus, and the read and busy keys from the state are passed to the list for
 * display.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.ui.components.AppEmptyState
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appPrimary

/**
 * The notification feed. Signed-in users mark one notification, or all of them, as read; the view
 * model's messages show on [snackbarHostState].
 */
@Composable
fun ProfileNotificationsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    snackbarHostState: SnackbarHostState,
    viewModel: NotificationsViewModel = hiltViewModel(),
) {
    // Delegated with by, so each read of uiState below takes the latest collected value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // messageId rises with every message, so a repeated text is shown again.
    LaunchedEffect(uiState.messageId) {
        // Read inside the effect from the state current when the effect ran; a null or blank
        // message shows no snackbar.
        val message = uiState.message
        if (!message.isNullOrBlank()) {
            snackbarHostState.showSnackbar(message)
        }
    }

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBackButton) {
                HeaderBackButton(onBack)
            }
            Text(
                "اعلان‌ها",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // Read-all is hidden for guests and whenever the feed has no items.
            if (!uiState.isGuest && uiState.items.isNotEmpty()) {
                // This skips a second read-all while one is still marked busy.
                IconButton(
                    onClick = {
                        if (!viewModel._uiState.value.busyKeys.contains("read_all")) {
                            viewModel.updateStatus("read_all")
                        }
                    },
                ) {
                    // A null contentDescription leaves this icon without a spoken label.
                    Icon(Icons.Rounded.DoneAll, contentDescription = null, tint = appPrimary)
                }
            }
        }
        val error = uiState.error
        // Branches are tried from the top, e.g. with no items, isLoading true and an error set,
        // only the loading block shows; once there are items, the list shows whatever the loading
        // and error flags say.
        when {
            uiState.isLoading && uiState.items.isEmpty() -> LoadingBlock(Modifier.fillMaxSize())
            // The retry action of the error block calls refresh on the view model.
            error != null && uiState.items.isEmpty() -> ErrorBlock(UiErrorMessage(error, "", null), Modifier.fillMaxSize(), { viewModel.refresh() })
            uiState.items.isEmpty() -> AppEmptyState(
                Icons.Rounded.Notifications,
                "اعلان‌ها",
                Modifier.fillMaxSize(),
                "اعلانی وجود ندارد.",
            )
            else -> NotificationsList(
                uiState.items,
                uiState.readKeys,
                uiState.busyKeys,
                uiState.isGuest,
                viewModel::updateStatus,
            )
        }
    }
}
