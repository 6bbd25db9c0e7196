/*
 * Keeps the home screen's state in a StateFlow, seeded from the repository's cached feed when one
 * exists. Loading happens in refresh, which runs at start only if there is no cache, and again
 * each time connectivity turns online. A successful load replaces the whole state. A failed one
 * keeps the old feed and sets an error message.
 */
package com.cydedex.app.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.network.ConnectivityMonitor
import com.cydedex.app.core.network.toUiErrorMessage
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomeViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    val connectivity: ConnectivityMonitor,
) : ViewModel() {
    /**
     * Starting from the cached feed with isLoading false lets a cached feed show without a loading
     * state.
     */
    private val _uiState = MutableStateFlow(
        repository.cachedHomeFeed?.let { HomeUiState(isLoading = false, feed = it) } ?: HomeUiState(),
    )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()
    val isOnline = connectivity.isOnline

    init {
        if (repository.cachedHomeFeed == null) refresh()
        viewModelScope.launch {
            // Skip the current value; reload only on later connectivity changes.
            isOnline.drop(1).collect { online -> if (online) refresh() }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // With items already shown, only isRefreshing is set so they stay visible; with an
            // empty feed the full loading state shows instead.
            val hadContent = _uiState.value.feed.featured.isNotEmpty() || _uiState.value.feed.sections.isNotEmpty()
            _uiState.value = _uiState.value.copy(isLoading = !hadContent, isRefreshing = hadContent, error = null)
            // A throw from the session read or the feed load lands in onFailure, which keeps the
            // current feed and changes only the flags and message.
            runCatching {
                val token = preferences.session.first().userToken
                repository.loadHomeFeed()
            }.onSuccess { feed ->
                _uiState.value = HomeUiState(isLoading = false, feed = feed)
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = error.toUiErrorMessage("خطا در بارگذاری صفحه اصلی", "دریافت اطلاعات صفحه اصلی با مشکل روبه\u200cرو شد."),
                )
            }
        }
    }

    // The offline banner's and the error view's retry: ask the system again, then reload.
    fun retryConnection() {
        // refresh starts right after this call, without waiting on any result from recheck.
        connectivity.recheck()
        refresh()
    }
}
