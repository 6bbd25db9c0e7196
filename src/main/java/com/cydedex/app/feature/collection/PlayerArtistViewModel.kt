/*
 * Publishes the player's artist state: onArtistChanged serves a cached profile at once or launches
 * a repository load, emitting loading, loaded or error states. Each new request cancels the
 * previous job, so only the latest id can write state. retry clears the remembered id so the same
 * id loads again.
 */
package com.cydedex.app.feature.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.ArtistProfile
import com.cydedex.app.core.preferences.AppPreferences

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PlayerArtistViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * The normalized id of the last request; null when no artist is shown.
     */
    private var requestedArtistId: Long? = null
    private var loadJob: Job? = null
    private val cache = mutableMapOf<Long, ArtistProfile>()

    private val _state = MutableStateFlow(PlayerArtistUiState())
    val state: StateFlow<PlayerArtistUiState> = _state.asStateFlow()

    fun onArtistChanged(artistId: Long?) {
        // Non-positive ids mean no artist.
        val normalizedId = artistId?.takeIf { it > 0L }
        // Ignore repeat calls for the same artist.
        if (normalizedId == requestedArtistId) return
        requestedArtistId = normalizedId
        // Cancelled before any branch, so a slow load for an earlier artist can't overwrite the
        // state set below, even on a cache hit.
        loadJob?.cancel()
        if (normalizedId == null) {
            _state.value = PlayerArtistUiState()
            return
        }

        cache[normalizedId]?.let { cached ->
            _state.value = PlayerArtistUiState(artistId = normalizedId, artist = cached)
            return
        }

        _state.value = PlayerArtistUiState(artistId = normalizedId, isLoading = true)
        loadJob = viewModelScope.launch {
            // Takes the first session value when the load starts; a later sign-in or sign-out does
            // not affect this load.
            val session = preferences.session.first()
            runCatching {
                repository.loadArtist(normalizedId, "")
            }.onSuccess { profile ->
                cache[normalizedId] = profile
                // Only a signed-in user's follow state is stored.
                if (session.userToken.isNotBlank()) {
                    preferences.setArtistFollowed(normalizedId, profile.isFollowed)
                }
                _state.value = PlayerArtistUiState(
                    artistId = normalizedId,
                    artist = profile,
                )
            }.onFailure {
                // runCatching also catches cancellation; rethrowing it stops a cancelled load from
                // posting an error state.
                if (it is CancellationException) throw it
                // Failures are not cached, but a repeat call for the same id returns early, so a
                // retry goes through retry().
                _state.value = PlayerArtistUiState(
                    artistId = normalizedId,
                    hasError = true,
                )
            }
        }
    }

    /** Loads the requested artist again, e.g. after a failed load. */
    fun retry() {
        val artistId = requestedArtistId
        // Cleared so onArtistChanged doesn't treat the same id as a repeat and return early.
        requestedArtistId = null
        onArtistChanged(artistId)
    }
}
