/*
 * Loads the explore feed with the stored session token into a state flow, and exposes the
 * database's recently played entries as content summaries. Creating the view model starts the
 * first load, and refresh can be called again to reload.
 */
package com.cydedex.app.feature.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.core.recentlyplayed.DefaultRecentlyPlayedRepository
import com.cydedex.app.feature.recentlyplayed.toContentSummary

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ExploreViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    recentlyPlayedRepository: DefaultRecentlyPlayedRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ExploreUiState())
    val uiState: StateFlow<ExploreUiState> = _uiState.asStateFlow()

    /**
     * Recently played items as content summaries, observed from the database so every play shows
     * up; limited to the 20 most recent.
     */
    val recentlyPlayed = recentlyPlayedRepository.dao.observeRecent(20)
        .map { entries -> entries.map { it.toContentSummary() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), emptyList())

    init { refresh() }

    fun refresh() {
        // Each call starts its own coroutine and does not cancel earlier ones, so when refreshes
        // overlap, whichever finishes last sets the state.
        viewModelScope.launch {
            // Keep the current feed visible while it reloads.
            _uiState.value = ExploreUiState(isLoading = true, error = null, feed = _uiState.value.feed)
            runCatching {
                // first reads the current session only once, so a later session change does not
                // reload the feed until refresh runs again.
                val session = preferences.session.first()
                repository.loadExploreFeed(session.userToken)
            }.onSuccess { feed ->
                _uiState.value = ExploreUiState(isLoading = false, feed = feed)
            }.onFailure {
                // Leaving out feed resets it to an empty HomeFeed, so the feed that stayed visible
                // while loading is dropped on failure. The message comes from userMessageOr with a
                // fixed fallback.
                _uiState.value = ExploreUiState(
                    isLoading = false,
                    error = userMessageOr("بارگذاری اکسپلور ناموفق بود.", it)
                )
            }
        }
    }
}
