/*
 * Loads a signed-in user's subscription transactions page by page and publishes them as a
 * StateFlow of SubscriptionTransactionsUiState. refresh runs on construction and reloads page 1,
 * replacing the whole list, while loadNextPage appends the page after currentPage. Both read the
 * session token first: refresh turns a blank token into a requiresLogin state, but loading more
 * treats it as a failure with an error message. The load-more job is kept so that refresh can
 * cancel it.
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class SubscriptionTransactionsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences
) : ViewModel() {
    private val _uiState = MutableStateFlow(SubscriptionTransactionsUiState())
    val uiState: StateFlow<SubscriptionTransactionsUiState> = _uiState.asStateFlow()
    /**
     * Holds only the latest load-more coroutine, so refresh can cancel it before reloading.
     */
    private var loadMoreJob: Job? = null

    init {
        refresh()
    }

    fun loadNextPage() {
        val current = _uiState.value
        // Ignores the call while any load is running or no page follows, so two requests for the
        // same next page can't overlap.
        if (!current.hasNextPage || current.isLoading || current.isRefreshing || current.isLoadingMore) return
        // For example, with currentPage 2 and hasNextPage true, page 3 is requested.
        val nextPage = current.currentPage + 1
        loadMoreJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            runCatching {
                val session = preferences.session.first()
                if (session.userToken.isBlank()) {
                    error("ابتدا وارد حساب کاربری شوید.")
                }
                // On success, the page's items are appended, and distinctBy keeps the first entry
                // for each id, so an id already listed is not added twice.
                repository.loadSubscriptionTransactions(nextPage)
            }
                .onSuccess { page ->
                    _uiState.update { state ->
                        state.copy(
                            isLoadingMore = false,
                            items = (state.items + page.items).distinctBy { item -> item.id },
                            currentPage = page.currentPage,
                            totalPages = page.totalPages,
                            hasNextPage = page.hasNextPage
                        )
                    }
                }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    // Keeps the items already loaded and only sets the error, so a failed page
                    // leaves the list usable.
                    _uiState.update {
                        it.copy(
                            isLoadingMore = false,
                            error = userMessageOr("بارگذاری بیشتر تراکنش‌ها ناموفق بود.", throwable)
                        )
                    }
                }
        }
    }

    fun refresh() {
        // Stops a pending load-more so its page can't be appended to the list that refresh is
        // about to replace.
        loadMoreJob?.cancel()
        viewModelScope.launch {
            val current = _uiState.value
            _uiState.update {
                // Shows a full loading state only when nothing is listed yet. With items already
                // on screen, it shows the refresh indicator instead.
                it.copy(
                    isLoading = current.items.isEmpty(),
                    isRefreshing = current.items.isNotEmpty(),
                    isLoadingMore = false,
                    error = null
                )
            }
            runCatching {
                val session = preferences.session.first()
                if (session.userToken.isBlank()) {
                    // A null page marks a missing login and is handled as a success, not as an
                    // error.
                    null
                } else {
                    repository.loadSubscriptionTransactions(1)
                }
            }
                .onSuccess { page ->
                    if (page == null) {
                        // Replaces the whole state, so any previously loaded items are cleared.
                        _uiState.value = SubscriptionTransactionsUiState(
                            isLoading = false,
                            requiresLogin = true
                        )
                    } else {
                        // The new state holds page 1 alone and drops later pages. isRefreshing
                        // falls back to false and error to null.
                        _uiState.value = SubscriptionTransactionsUiState(
                            isLoading = false,
                            items = page.items,
                            currentPage = page.currentPage,
                            totalPages = page.totalPages,
                            hasNextPage = page.hasNextPage
                        )
                    }
                }
                .onFailure { throwable ->
                    _uiState.update {
                        // Leaves the existing items and paging fields as they were and only clears
                        // the progress flags.
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = userMessageOr("دریافت تراکنش‌های اشتراک با خطا مواجه شد.", throwable)
                        )
                    }
                }
        }
    }
}
