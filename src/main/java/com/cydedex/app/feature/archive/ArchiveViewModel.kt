/*
 * Drives an archive list screen. A seed found through the saved-state key supplies the title and
 * query params. `refresh` loads page one, and `loadNextPage` appends later pages into one
 * `ArchiveUiState` flow. Both loaders wait for a session emission before calling the repository.
 * `toggleFavorite` writes the server's like result into preferences, and the liked set then
 * reaches the UI through `likedTrackIds`, not `uiState`.
 */
package com.cydedex.app.feature.archive

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ArchiveViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val noticeCenter: NoticeCenter,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * A missing key or cache miss falls back to a default `ArchiveSeed`, so the screen still
     * starts.
     */
    private val seed = savedStateHandle.get<String>("seedKey")
        .let { key ->
            // The seed cache is shared, so lookups are serialized on it.
            synchronized(ArchiveSeedStore.cache) {
                key?.let { ArchiveSeedStore.cache.get(it) }
            }
        }
        ?: ArchiveSeed()

    /**
     * Starts in the loading state at page 1, and a blank seed title falls back to a fixed label.
     */
    private val _uiState = MutableStateFlow(
        ArchiveUiState(
            title = seed.title.ifBlank { "آرشیو" },
            archiveParams = seed.archiveParams.sanitizeArchiveParams(),
            isLoading = true,
            isRefreshing = false,
            isLoadingMore = false,
            items = emptyList(),
            error = null,
            nextPage = 1,
            hasNextPage = false
        )
    )
    val uiState: StateFlow<ArchiveUiState> = _uiState.asStateFlow()

    val likedTrackIds = preferences.likedTrackIds
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), emptySet())

    init {
        // Loads the first page as soon as the view model exists.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            val currentItems = _uiState.value.items
            // Full-screen loading shows only when the list is empty; otherwise refreshing is set
            // so current items stay visible, e.g. 0 items gives isLoading true and isRefreshing
            // false.
            _uiState.update { it.copy(isLoading = currentItems.isEmpty(), isRefreshing = currentItems.isNotEmpty(), error = null, isLoadingMore = false) }
            try {
                // Suspends until the session flow emits once before any request.
                preferences.session.first()
                val page = repository.loadArchivePage(_uiState.value.archiveParams, page = 1, perPage = 20)
                _uiState.update {
                    // Page one replaces the items instead of appending, and paging restarts from
                    // its nextPage.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        items = page.items,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage,
                        error = null
                    )
                }
            } catch (error: Throwable) {
                // Any Throwable clears both loading flags and shows the `userMessageOr` message
                // with a fixed fallback.
                _uiState.update { it.copy(isLoading = false, isRefreshing = false, error = userMessageOr("دریافت آرشیو با خطا روبه‌رو شد.", error)) }
            }
        }
    }

    /**
     * Reads params from the passed state and loads exactly the given page, so the caller supplies
     * nextPage.
     */
    fun loadNextPage(state: ArchiveUiState, page: Int) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            val result = runCatching {
                preferences.session.first()
                repository.loadArchivePage(state.archiveParams, page = page, perPage = 20)
            }
            result.onSuccess { loaded ->
                _uiState.update {
                    it.copy(
                        isLoadingMore = false,
                        items = (it.items + loaded.items).distinctBy { item -> item.id },
                        nextPage = loaded.nextPage,
                        hasNextPage = loaded.hasNextPage
                    )
                }
            }.onFailure {
                // Unlike refresh, a failure keeps existing items and sets a fixed message.
                _uiState.update { it.copy(isLoadingMore = false, error = "بارگذاری بیشتر ناموفق بود.") }
            }
        }
    }

    fun toggleFavorite(item: ContentSummary) {
        viewModelScope.launch {
            val trackId = item.id.toString()
            val token = preferences.session.first().userToken
            // A blank token means no signed-in user, so a notice is posted and no request is sent.
            if (token.isBlank()) {
                noticeCenter.post("برای افزودن به علاقه‌مندی‌ها ابتدا وارد حساب کاربری شوید.", "", null)
                return@launch
            }
            // An exception or a null result counts as failure.
            val result = runCatching { repository.togglePostLike(token, item.id) }.getOrNull()
            if (result == null) {
                noticeCenter.post("ثبت لایک انجام نشد. بعداً دوباره تلاش کنید.", "", null)
                return@launch
            }
            // Stores the returned like state under the id string, which reaches `likedTrackIds`.
            preferences.setLikedTrack(trackId, result)
        }
    }
}
