/*
 * Loads one post and its related posts for the detail screen and exposes them as a StateFlow of
 * BlogDetailUiState. A load starts as soon as the view model is created, and refresh() reruns it
 * for the retry button.
 */
package com.cydedex.app.feature.blog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.network.toUiErrorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The post of the "blog/{postId}" route, read from the route's postId argument, with its related
 * posts.
 */
class BlogDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: BlogRepository,
) : ViewModel() {
    /**
     * The route argument arrives as a string; a missing or non-numeric value becomes 0L.
     */
    private val postId: Long = savedStateHandle.get<String>("postId")?.toLongOrNull() ?: 0L

    private val _state = MutableStateFlow(BlogDetailUiState())
    val state: StateFlow<BlogDetailUiState> = _state.asStateFlow()

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Only isLoading and error are reset, so the detail from an earlier load stays on
            // screen during a reload.
            _state.update { it.copy(isLoading = true, error = null) }
            // The post and up to 6 related posts come in one response.
            runCatching { repository.post(postId, 6) }
                .onSuccess { detail ->
                    _state.update { it.copy(detail = detail, isLoading = false, error = null) }
                }
                .onFailure { error ->
                    _state.update {
                        // detail is left as it was, so a failed retry keeps an already loaded
                        // post.
                        it.copy(
                            isLoading = false,
                            error = error.toUiErrorMessage("خطا در وبلاگ", "دریافت نوشته وبلاگ انجام نشد."),
                        )
                    }
                }
        }
    }
}
