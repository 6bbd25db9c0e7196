/*
 * Drives an archive screen with three tabs (special, trend, latest), each keeping its own paged
 * list, loading flags and error inside one state flow. Construction looks up a seed in a shared
 * cache by the saved "seedKey", picks the starting tab, builds the state, and only then loads that
 * tab. Every tab change goes through mutateTab, which replaces a single entry of the tabStates map
 * in an atomic update. Liked ids are read from preferences, and toggleFavorite writes the server's
 * answer back to them.
 */
package com.cydedex.app.feature.archive

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

// A tab switched on by a flag in the archive parameters wins over the seed's own tab.
private fun resolveInitialTab(seed: ArchiveSeed): String {
    val params = seed.archiveParams

    // A flag counts as set only when its value's string is "1" or "true" in any case, so a missing
    // key or "yes" gives false.
    fun hasFlag(key: String): Boolean =
        params[key]?.toString()?.let { it == "1" || it.equals("true", ignoreCase = true) } == true

    // Special is checked before trend, so when both flags are set, special wins. A seed tab of
    // "TREND" lowercases to trend, and an unknown value such as "popular" falls back to latest.
    return when {
        hasFlag("special") -> "special"
        hasFlag("trend") -> "trend"
        else -> seed.initialTab.lowercase(Locale.ROOT)
            .takeIf { it in setOf("special", "trend", "latest") }
            ?: "latest"
    }
}

class BrowseArchiveTabsViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val noticeCenter: NoticeCenter,
    private val preferences: AppPreferences,
) : ViewModel() {

    val initialTab: String

    private val _uiState: MutableStateFlow<BrowseArchiveTabsUiState>

    init {
        val seedKey = savedStateHandle.get<String>("seedKey")
        // The cache is read under its own lock. A missing saved key or a missing cache entry both
        // yield a default ArchiveSeed.
        val seed = synchronized(ArchiveSeedStore.cache) {
            seedKey?.let { ArchiveSeedStore.cache.get(it) }
        } ?: ArchiveSeed()

        initialTab = resolveInitialTab(seed)

        // The keys in tabs and tabStates must match, because selectTab ignores any key that has no
        // entry in tabStates.
        _uiState = MutableStateFlow(
            BrowseArchiveTabsUiState(
                title = seed.title.ifBlank { "آرشیو" },
                archiveParams = seed.archiveParams.sanitizeArchiveParams(),
                activeTabKey = initialTab,
                tabs = listOf(
                    BrowseArchiveTab(key = "special", label = "ویژه"),
                    BrowseArchiveTab(key = "trend", label = "برترین\u200cها"),
                    BrowseArchiveTab(key = "latest", label = "جدیدترین\u200cها"),
                ),
                tabStates = mapOf(
                    "special" to BrowseArchiveTabState(),
                    "trend" to BrowseArchiveTabState(),
                    "latest" to BrowseArchiveTabState(),
                ),
            ),
        )
    }

    val uiState = _uiState.asStateFlow()

    val likedTrackIds = preferences.likedTrackIds
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), emptySet())

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the _uiState
     * assignment, or loadTab would read state that is not yet set.
     */
    init {
        loadTab(initialTab)
    }

    /**
     * An absent key starts from a default state and is added to the map. The transform can run
     * more than once if update retries under contention.
     */
    private fun mutateTab(key: String, transform: (BrowseArchiveTabState) -> BrowseArchiveTabState) {
        _uiState.update {
            val current = it.tabStates[key] ?: BrowseArchiveTabState()
            it.copy(tabStates = it.tabStates + (key to transform(current)))
        }
    }

    fun selectTab(key: String) {
        if (_uiState.value.tabStates.containsKey(key)) {
            _uiState.update { it.copy(activeTabKey = key) }
            val tabState = _uiState.value.tabStates[key]
            // A tab loads only until it succeeds once. A failed load leaves loadedOnce false, so
            // selecting the tab again retries.
            if (tabState == null || !tabState.loadedOnce) {
                loadTab(key)
            }
        }
    }

    fun loadTab(key: String) {
        viewModelScope.launch {
            // This snapshot is taken once. It feeds both the loading step and the failure branch,
            // so a failure restores it with the error message added.
            val currentTabState = _uiState.value.tabStates[key] ?: BrowseArchiveTabState()
            mutateTab(key) { currentTabState.copy(isLoading = true, errorMessage = null) }
            runCatching {
                val session = preferences.session.first()
                val params = buildTabArchiveParams(key, _uiState.value.archiveParams)
                val token = session.userToken
                repository.loadArchivePage(query = params, page = 1, perPage = 20)
            }.onSuccess { page ->
                mutateTab(key) {
                    // Builds a fresh state from page one instead of copying the old one, so items
                    // from earlier loads are dropped and the tab counts as loaded.
                    BrowseArchiveTabState(
                        page.items,
                        false,
                        false,
                        false,
                        null,
                        page.nextPage,
                        page.hasNextPage,
                        true,
                    )
                }
            }.onFailure { throwable ->
                mutateTab(key) {
                    currentTabState.copy(
                        isLoading = false,
                        errorMessage = throwable.message,
                    )
                }
            }
        }
    }

    /**
     * The caller supplies the page number. New items are appended and deduplicated by id, keeping
     * the first copy: ids 1–20 plus a page of 18–37 gives 1–37.
     */
    fun loadNextPage(activeKey: String, page: Int) {
        viewModelScope.launch {
            mutateTab(activeKey) { it.copy(isLoadingMore = true, errorMessage = null) }
            runCatching {
                val session = preferences.session.first()
                val params = buildTabArchiveParams(activeKey, _uiState.value.archiveParams)
                val token = session.userToken
                repository.loadArchivePage(
                    query = params,
                    page = page,
                    perPage = 20,
                )
            }.onSuccess { result ->
                mutateTab(activeKey) { latest ->
                    latest.copy(
                        items = (latest.items + result.items).distinctBy { item -> item.id },
                        isLoadingMore = false,
                        nextPage = result.nextPage,
                        hasNextPage = result.hasNextPage,
                        loadedOnce = true,
                    )
                }
            }.onFailure {
                // Shows a fixed message whatever the exception was, and keeps the items already
                // loaded.
                mutateTab(activeKey) { latest ->
                    latest.copy(
                        isLoadingMore = false,
                        errorMessage = "بارگذاری بیشتر ناموفق بود.",
                    )
                }
            }
        }
    }

    fun toggleFavorite(item: ContentSummary) {
        val trackId = item.id.toString()
        viewModelScope.launch {
            val token = preferences.session.first().userToken
            // A blank token stops here with a notice, before any repository call.
            if (token.isBlank()) {
                noticeCenter.post("برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید.", "", null)
                return@launch
            }
            // An exception becomes null and is treated the same as a null reply. Any other result
            // is stored as the liked state for this id.
            val result = runCatching { repository.togglePostLike(authToken = token, postId = item.id) }.getOrElse { null }
            if (result == null) {
                noticeCenter.post("ثبت لایک انجام نشد. بعداً دوباره تلاش کنید.", "", null)
            } else {
                preferences.setLikedTrack(trackId, result)
            }
        }
    }
}
