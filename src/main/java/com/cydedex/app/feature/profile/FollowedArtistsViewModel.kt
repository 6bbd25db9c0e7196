/*
 * Loads the signed-in user's followed artists into one state flow and lets the user unfollow an
 * artist. Refresh reads the stored session once, shows a login-required state for a blank token,
 * and otherwise replaces the whole state with the repository's list. Unfollow marks one artist
 * busy, toggles its follow through the repository, and updates the list from the returned follow
 * state.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FollowedArtistsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {

    private val _uiState = MutableStateFlow(FollowedArtistsUiState())
    val uiState: StateFlow<FollowedArtistsUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Copying keeps the previous items on screen while the load runs.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            runCatching {
                // first() takes the current session once instead of observing later changes.
                val session = preferences.session.first()
                if (session.userToken.isBlank()) {
                    FollowedArtistsUiState(isLoading = false, requiresLogin = true)
                } else {
                    FollowedArtistsUiState(
                        isLoading = false,
                        items = repository.loadFollowedArtists(session.userToken),
                    )
                }
            }.onSuccess { _uiState.value = it }
                .onFailure {
                    _uiState.value = FollowedArtistsUiState(
                        isLoading = false,
                        error = userMessageOr("دریافت هنرمندان دنبال‌شده با خطا مواجه شد.", it),
                    )
                }
        }
    }

    fun unfollow(artistId: Long) {
        viewModelScope.launch {
            val session = preferences.session.first()
            // When logged out, nothing changes and no error is shown.
            if (session.userToken.isBlank()) return@launch
            _uiState.value = _uiState.value.copy(busyArtistId = artistId)
            runCatching { repository.toggleArtistFollow(session.userToken, artistId) }
                .onSuccess { followed ->
                    val current = _uiState.value
                    // The toggle returns the new follow state, so true keeps the list unchanged.
                    // For example, with items 3 and 7, unfollow(7) returning false leaves only 3.
                    val updated = if (followed) current.items
                    else current.items.filterNot { it.id == artistId }
                    _uiState.value = current.copy(items = updated, busyArtistId = null)
                }
                .onFailure {
                    // On failure the items are left as they were, and only the busy marker is
                    // cleared.
                    _uiState.value = _uiState.value.copy(
                        busyArtistId = null,
                        error = userMessageOr("تغییر وضعیت دنبال‌کردن انجام نشد.", it),
                    )
                }
        }
    }
}
