/*
 * Holds the blog list state and fills it from the repository. refresh loads page 1 of posts while
 * fetching categories in parallel, and loadMore appends the following pages. Both write to one
 * state flow through copy updates. A shared generation counter makes results from a superseded
 * refresh, or from a loadMore started before it, be dropped. refresh runs once on construction.
 */
package com.cydedex.app.feature.blog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.network.toUiErrorMessage
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BlogViewModel(private val repository: BlogRepository) : ViewModel() {
    val _state = MutableStateFlow(BlogUiState())
    val state: StateFlow<BlogUiState> = _state.asStateFlow()
    /**
     * Bumped by each refresh. A request whose captured value no longer matches discards its
     * result. For example, refresh A gets 1 and refresh B gets 2, so A's late response is ignored.
     */
    private var generation = 0

    init { refresh() }

    fun refresh() {
        val requestGeneration = ++generation
        viewModelScope.launch {
            // With posts already shown only isRefreshing is set and the list stays visible. An
            // empty list shows the full loading state instead.
            val hadPosts = _state.value.posts.isNotEmpty()
            _state.update { it.copy(isLoading = !hadPosts, isRefreshing = hadPosts, isLoadingMore = false, error = null) }
            // Categories load concurrently with posts, and a failed category call keeps the
            // categories already held.
            val categoriesDeferred = async { runCatching { repository.categories() }.getOrElse { _state.value.categories } }
            runCatching { repository.posts(1, 10, _state.value.filters) }
                .onSuccess {
                    // Checked before and after awaiting, so a superseded refresh writes nothing.
                    if (requestGeneration != generation) return@onSuccess
                    val categories = categoriesDeferred.await()
                    if (requestGeneration != generation) return@onSuccess
                    _state.update { current ->
                        current.copy(
                            posts = it.posts,
                            categories = categories,
                            page = it.pagination.currentPage,
                            hasMore = it.pagination.hasMore,
                            isLoading = false,
                            isRefreshing = false,
                            error = null,
                        )
                    }
                }
                .onFailure {
                    if (requestGeneration != generation) return@onFailure
                    // Categories are still applied when posts fail, so new categories can arrive
                    // alongside the error.
                    val categories = categoriesDeferred.await()
                    if (requestGeneration != generation) return@onFailure
                    _state.update { current ->
                        current.copy(
                            categories = categories,
                            isLoading = false,
                            isRefreshing = false,
                            error = it.toUiErrorMessage("خطا در وبلاگ", "دریافت نوشته‌های وبلاگ انجام نشد."),
                        )
                    }
                }
        }
    }

    fun loadMore() {
        val snapshot = _state.value
        if (snapshot.isLoading || snapshot.isLoadingMore || !snapshot.hasMore) return
        // Reads the counter without bumping it, so a refresh started meanwhile makes this page be
        // discarded.
        val requestGeneration = generation
        viewModelScope.launch {
            _state.update { it.copy(isLoadingMore = true) }
            runCatching { repository.posts(snapshot.page + 1, 10, snapshot.filters) }
                .onSuccess {
                    if (requestGeneration != generation) return@onSuccess
                    _state.update { current ->
                        current.copy(
                            posts = (current.posts + it.posts).distinctBy { post -> post.id },
                            page = it.pagination.currentPage,
                            hasMore = it.pagination.hasMore,
                            isLoadingMore = false,
                        )
                    }
                }
                .onFailure {
                    if (requestGeneration != generation) return@onFailure
                    // Loaded posts and hasMore are kept, so a later call retries the same page.
                    _state.update { current -> current.copy(isLoadingMore = false, error = it.toUiErrorMessage("خطا در ادامه فهرست", "نوشته‌های بعدی دریافت نشدند.")) }
                }
        }
    }
}
