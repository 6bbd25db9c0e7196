/*
 * Loads public playlists page by page from the music repository and publishes the screen state
 * through a state flow. A refresh replaces the list with page 1 for the current filter and trimmed
 * query. Loading the next page appends to the list without duplicate ids. Query edits wait 350 ms
 * and then refresh. A shared generation counter makes results from an older refresh, or from a
 * page load begun before it, leave the state untouched.
 */
package com.cydedex.app.feature.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultBootstrapRepository
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.feature.explore.PublicPlaylistsViewModelKt.DefaultPlaylistFilters
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PublicPlaylistsViewModel(
    private val repository: DefaultMusicRepository,
    bootstrapRepository: DefaultBootstrapRepository,
    private val preferences: AppPreferences
) : ViewModel() {
    /**
     * Uses the cached config's filters only when that list is non-empty; a null config or an empty
     * list falls back to the defaults.
     */
    val _uiState = MutableStateFlow(
        PublicPlaylistsUiState(
            filters = bootstrapRepository.cachedAppConfig
                ?.playlists
                ?.filters
                ?.takeIf { it.isNotEmpty() }
                ?: DefaultPlaylistFilters
        )
    )
    val uiState: StateFlow<PublicPlaylistsUiState> = _uiState.asStateFlow()
    var searchJob: Job? = null
    /**
     * Only refresh increments this counter; a callback applies its result only while the value it
     * captured still matches.
     */
    private var requestGeneration = 0

    init { refresh() }

    fun refresh() {
        // Filter and query are read before the coroutine starts, so the request uses the values at
        // call time.
        val state = _uiState.value
        val normalizedQuery = state.query.trim()
        // Example: refresh A takes 1 and refresh B takes 2; when A's response arrives late, 1 !=
        // 2, so it is ignored.
        val generation = ++requestGeneration
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, isLoadingMore = false, error = null) }
            runCatching {
                val session = preferences.session.first()
                repository.loadPublicPlaylistsPage(page = 1, perPage = 20, filter = state.filter, search = normalizedQuery)
            }.onSuccess { page ->
                if (generation != requestGeneration) return@onSuccess
                // Server filters replace the current ones only when non-empty, and appliedQuery
                // records the query actually sent.
                _uiState.update { current -> current.copy(items = page.items, isLoading = false, isLoadingMore = false, error = null, nextPage = page.nextPage, hasNextPage = page.hasNextPage, filters = page.availableFilters.ifEmpty { current.filters }, filter = page.filter, appliedQuery = normalizedQuery) }
            }.onFailure {
                if (generation == requestGeneration) _uiState.update { current -> current.copy(isLoading = false, error = "بارگذاری پلی‌لیست‌ها ناموفق بود.") }
            }
        }
    }

    fun loadNextPage() {
        // Returns when a page load is already flagged or the last response reported no further
        // page.
        if (_uiState.value.isLoadingMore || !_uiState.value.hasNextPage) return
        val current = _uiState.value
        val pageToLoad = current.nextPage ?: return
        // Captures the counter without incrementing it, so a refresh started meanwhile discards
        // this page.
        val generation = requestGeneration
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true, error = null) }
            runCatching {
                val session = preferences.session.first()
                // Sends appliedQuery rather than the text box value, so page N matches the query
                // behind the items already shown.
                repository.loadPublicPlaylistsPage(page = pageToLoad, perPage = 20, filter = current.filter, search = current.appliedQuery)
            }.onSuccess { page ->
                if (generation == requestGeneration) _uiState.update { it.copy(items = (it.items + page.items).distinctBy { item -> item.id }, isLoadingMore = false, nextPage = page.nextPage, hasNextPage = page.hasNextPage) }
            }.onFailure { if (generation == requestGeneration) _uiState.update { it.copy(isLoadingMore = false, error = "بارگذاری بیشتر ناموفق بود.") } }
        }
    }

    fun updateQuery(value: String) {
        _uiState.update { it.copy(query = value, error = null) }
        // Debounce: restart the pending search on each keystroke.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Cancelling the previous job during this wait means only the last keystroke within
            // 350 ms triggers a refresh.
            delay(350)
            refresh()
        }
    }
}
