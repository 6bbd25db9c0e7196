package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.AppNotification

/**
 * State for the notifications screen.
 *
 * @property isGuest the user is not signed in.
 * @property readKeys keys of the notifications marked as read.
 * @property busyKeys keys of the notifications with an action in flight.
 * @property message a message to show once; [messageId] tells repeated
 *   messages apart.
 */
data class NotificationsUiState(
    val isLoading: Boolean = true,
    val isGuest: Boolean = false,
    val error: String? = null,
    val items: List<AppNotification> = emptyList(),
    val readKeys: Set<String> = emptySet(),
    val busyKeys: Set<String> = emptySet(),
    val message: String? = null,
    val messageId: Long = 0L,
)
