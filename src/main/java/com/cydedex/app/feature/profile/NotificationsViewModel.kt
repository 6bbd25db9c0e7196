/*
 * Loads the notification feed into one StateFlow of NotificationsUiState and marks notifications
 * read through the repository. refresh runs once on construction and again on demand, and each
 * success or failure replaces the whole state. updateStatus reads the stored session and stops
 * early for guests. Otherwise it holds the key in busyKeys while the request runs, and on success
 * marks either that one key or every key of every loaded item as read. UI messages go through
 * emitMessage, which bumps messageId together with message so that the same text shown twice still
 * counts as a new event.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.AppNotification
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NotificationsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences
) : ViewModel() {
    val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    /**
     * Starts the first load as soon as the view model exists, so the screen never needs to call
     * refresh itself.
     */
    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Copies the current state, so items already shown stay visible while loading, and
            // clears any earlier error.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            runCatching {
                // first() takes the session once at this moment and does not keep following later
                // changes.
                val session = preferences.session.first()
                val feed = repository.loadNotifications()
                // A new state is built here, so any field not passed takes NotificationsUiState's
                // defaults instead of its current value. On failure the state is likewise replaced
                // with only isLoading and error set.
                NotificationsUiState(
                    isLoading = false,
                    isGuest = session.userToken.isBlank(),
                    items = feed.items,
                    readKeys = feed.readByUser
                )
            }.onSuccess { _uiState.value = it }
                .onFailure { _uiState.value = NotificationsUiState(isLoading = false, error = userMessageOr("دریافت اعلان‌ها با خطا مواجه شد.", it)) }
        }
    }

    fun updateStatus(notificationKey: String) {
        viewModelScope.launch {
            val session = preferences.session.first()
            // A blank token means a guest: the guest gets a message and no request is sent.
            if (session.userToken.isBlank()) {
                emitMessage("برای مدیریت اعلان‌ها باید وارد حساب شوید.")
                return@launch
            }
            // The key is added before the request, and each outcome below removes it again.
            _uiState.value = _uiState.value.copy(busyKeys = _uiState.value.busyKeys + notificationKey, error = null)
            runCatching { repository.setNotificationStatus(session.userToken, notificationKey) }
                .onSuccess { result ->
                    if (result.success) {
                        // The markAll result unions every key of every loaded item with the
                        // existing read keys. Example: items with keys [u1, 7] and [u2, 8] and
                        // readKeys {x} give {u1, 7, u2, 8, x}.
                        val updatedReadKeys = if (result.markAll) {
                            (_uiState.value.items.flatMap { it.notificationKeys() }.toSet() + _uiState.value.readKeys)
                        } else {
                            _uiState.value.readKeys + notificationKey
                        }
                        // An item matches when the key equals its uuid or its id.
                        val updatedItems = _uiState.value.items.map { notification ->
                            if (result.markAll || notificationKey in notification.notificationKeys()) {
                                // A matched item is rebuilt with true as its last constructor
                                // argument. All other fields are copied unchanged.
                                AppNotification(notification.id, notification.uuid, notification.title, notification.text, notification.createdAt, true)
                            } else notification
                        }
                        _uiState.value = _uiState.value.copy(
                            items = updatedItems,
                            readKeys = updatedReadKeys,
                            busyKeys = _uiState.value.busyKeys - notificationKey
                        )
                        // The server's message is shown on success too, unless it is null or
                        // blank.
                        emitMessage(result.message)
                    } else {
                        // A rejected request leaves items and readKeys unchanged. It sets error
                        // and also shows the message.
                        _uiState.value = _uiState.value.copy(busyKeys = _uiState.value.busyKeys - notificationKey, error = result.message)
                        emitMessage(result.message)
                    }
                }
                .onFailure {
                    // The exception goes to userMessageOr together with a fixed fallback text.
                    val message = userMessageOr("بروزرسانی وضعیت اعلان انجام نشد.", it)
                    _uiState.value = _uiState.value.copy(busyKeys = _uiState.value.busyKeys - notificationKey, error = message)
                    emitMessage(message)
                }
        }
    }

    private fun emitMessage(message: String?) {
        // Null or blank messages are dropped, and messageId stays the same.
        if (!message.isNullOrBlank()) {
            // The increment lets the UI react to a repeated identical message.
            _uiState.value = _uiState.value.copy(message = message, messageId = _uiState.value.messageId + 1)
        }
    }

    companion object
}

/**
 * The keys a notification can be marked read under: its uuid and its id, blank ones left out.
 */
internal fun AppNotification.notificationKeys(): List<String> = listOf(uuid, id).filter { it.isNotBlank() }
