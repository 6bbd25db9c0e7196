/*
 * Keeps the search screen's state in one StateFlow that the UI observes. It combines three
 * sources: search history from preferences, browse genres from the repository's home feed, and the
 * results of submitted queries. On construction it starts collecting history for the life of the
 * view model, and it loads the home feed only when no cached feed exists. Every change goes
 * through update, which rewrites only its own fields, so the history collector, the genre load and
 * searches can run side by side without dropping each other's values.
 */
package com.cydedex.app.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.SearchResult
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * A cached feed seeds the genres at once with no loading flag; without one, the default state
     * is used until the load in init finishes.
     */
    private val _uiState = MutableStateFlow(
        repository.cachedHomeFeed?.let { feed ->
            SearchUiState(
                isLoadingBrowseGenres = false,
                browseGenres = feed.browseGenres,
            )
        } ?: SearchUiState(),
    )
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // This collector is the only path by which history reaches the state. It runs until
            // viewModelScope is cancelled, so removeHistoryItem and clearHistory only need to
            // write preferences.
            preferences.searchHistory.collect { history ->
                _uiState.update { state ->
                    state.copy(history = history)
                }
            }
        }
        if (repository.cachedHomeFeed == null) {
            viewModelScope.launch {
                _uiState.update { state ->
                    state.copy(
                        isLoadingBrowseGenres = true,
                    )
                }

                // Any exception, whether from reading the session or from loadHomeFeed, ends in
                // onFailure.
                runCatching {
                    // Waits for the stored session before loading the feed.
                    val userToken = preferences.session.first().userToken
                    repository.loadHomeFeed().browseGenres
                }
                    .onSuccess { genres ->
                        _uiState.update { state ->
                            state.copy(
                                isLoadingBrowseGenres = false,
                                browseGenres = genres,
                            )
                        }
                    }
                    .onFailure {
                        // On failure only the loading flag is cleared; no error is shown and the
                        // genres keep their current value.
                        _uiState.update { state ->
                            state.copy(
                                isLoadingBrowseGenres = false,
                            )
                        }
                    }
            }
        }
    }

    fun onQueryChange(value: String) {
        _uiState.update { state ->
            state.copy(query = value)
        }
    }

    /**
     * History and browse genres are left untouched.
     */
    fun resetSearchState() {
        _uiState.update { state ->
            state.copy(
                query = "",
                error = null,
                result = SearchResult(),
                isSearching = false,
            )
        }
    }

    fun submit(query: String) {
        // For example, "  jazz " becomes "jazz", while input of only whitespace returns before any
        // coroutine starts, leaving the state unchanged.
        val normalized = query.trim()
        if (normalized.isBlank()) return

        viewModelScope.launch {
            // The previous result stays visible while the new search runs, and the query field
            // shows the trimmed text.
            _uiState.update { state ->
                state.copy(
                    query = normalized,
                    isSearching = true,
                    error = null,
                )
            }

            runCatching {
                // The query is saved before the search runs, so it enters history even when the
                // search then fails.
                preferences.storeSearchQuery(normalized)
                // Waits for the stored session before searching.
                val userToken = preferences.session.first().userToken
                repository.search(normalized)
            }
                .onSuccess { result ->
                    _uiState.update { state ->
                        state.copy(
                            isSearching = false,
                            result = result,
                        )
                    }
                }
                .onFailure {
                    // On failure the previous result is kept and a fixed error message is shown.
                    _uiState.update { state ->
                        state.copy(
                            isSearching = false,
                            error = "جستجو با خطا روبه‌رو شد.",
                        )
                    }
                }
        }
    }

    fun removeHistoryItem(query: String) {
        viewModelScope.launch {
            preferences.removeSearchHistoryItem(query)
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            preferences.clearSearchHistory()
        }
    }
}
