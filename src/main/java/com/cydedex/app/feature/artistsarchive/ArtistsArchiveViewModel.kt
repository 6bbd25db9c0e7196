/*
 * Keeps the artists archive list for a screen in one state flow, loaded 24 items per page.
 * Construction starts refresh, which loads page 1 for the current search query and replaces the
 * items, and loadNextPage appends the page number that the last load reported. Both calls wait for
 * the first session value from preferences before calling the repository, and both write failures
 * into the state as an error message.
 */
package com.cydedex.app.feature.artistsarchive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArtistsArchiveViewModel(
    val repository: DefaultMusicRepository,
    val preferences: AppPreferences,
) : ViewModel() {
    /**
     * The initial isLoading of true gives the first refresh a full-screen loading state, and
     * hasNextPage of false keeps loadNextPage inactive until page 1 arrives.
     */
    val _uiState = MutableStateFlow(
        ArtistsArchiveUiState(
            isLoading = true,
            isRefreshing = false,
            isLoadingMore = false,
            items = emptyList(),
            errorMessage = null,
            nextPage = 1,
            hasNextPage = false,
            searchQuery = "",
        )
    )
    val uiState: StateFlow<ArtistsArchiveUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // This snapshot is taken before the update, so the choice between loading and
            // refreshing follows what was shown before this call.
            val current = _uiState.value
            // Full-screen loading when nothing is shown yet, pull-to-refresh otherwise.
            _uiState.update {
                it.copy(
                    isLoading = current.items.isEmpty(),
                    isRefreshing = current.items.isNotEmpty(),
                    isLoadingMore = false,
                    errorMessage = null,
                )
            }
            runCatching {
                // The session value is discarded, and the call only suspends until preferences
                // emit once.
                preferences.session.first()
                repository.loadArtistsArchivePage(_uiState.value.searchQuery, 1, 24)
            }.onSuccess { page ->
                _uiState.update {
                    // Items are replaced rather than appended, so a refresh drops pages that were
                    // added earlier.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        items = page.items,
                        errorMessage = null,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    // The items already shown are kept on failure, and only the loading flags and
                    // message change.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = userMessageOr("دریافت آرشیو هنرمندان با خطا روبه‌رو شد.", error),
                    )
                }
            }
        }
    }

    fun loadNextPage() {
        val state = _uiState.value
        // Skips while the list or a page is loading, and when the server reported no further page:
        // the grid asks on every arrival at its end, the first one while page 1 is still loading.
        if (state.isLoading || state.isLoadingMore || !state.hasNextPage) return
        // A null nextPage also stops loading, even when hasNextPage is true.
        val page = state.nextPage ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            runCatching {
                preferences.session.first()
                repository.loadArtistsArchivePage(state.searchQuery, page, 24)
            }.onSuccess { result ->
                _uiState.update {
                    // With 24 items shown and a full page returned, the list grows to 48, and the
                    // server's next page number is used for the following call.
                    it.copy(
                        isLoadingMore = false,
                        items = it.items + result.items,
                        nextPage = result.nextPage,
                        hasNextPage = result.hasNextPage,
                    )
                }
            }.onFailure {
                // Items and nextPage are left unchanged, so the next call asks for the same page
                // again.
                _uiState.update {
                    it.copy(
                        isLoadingMore = false,
                        errorMessage = "بارگذاری بیشتر ناموفق بود.",
                    )
                }
            }
        }
    }
}
