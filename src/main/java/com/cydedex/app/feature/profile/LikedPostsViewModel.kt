/*
 * Keeps the signed-in user's liked posts for a profile list and lets the user unlike entries.
 * refresh runs once on creation and reads the current session token a single time. A blank token
 * gives an empty, non-loading state without calling the repository. removeLike toggles the like
 * remotely, stores the returned flag in preferences, and removes the item locally only when that
 * flag is false.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LikedPostsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileContentListState())
    val uiState: StateFlow<ProfileContentListState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Keeps the current items visible while loading and clears any stale error.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            // Failures from reading the session are caught too; the failure state is built fresh,
            // so its items fall back to the state's default instead of the previous list.
            runCatching {
                val session = preferences.session.first()
                if (session.userToken.isBlank()) {
                    ProfileContentListState(isLoading = false)
                } else {
                    ProfileContentListState(isLoading = false, items = repository.loadLikedPosts(session.userToken))
                }
            }.onSuccess { state ->
                _uiState.value = state
            }.onFailure { throwable ->
                _uiState.value = ProfileContentListState(
                    isLoading = false,
                    error = userMessageOr("دریافت لایک‌های شما با خطا مواجه شد.", throwable),
                )
            }
        }
    }

    fun removeLike(item: ContentSummary) {
        viewModelScope.launch {
            val session = preferences.session.first()
            // Without a token, the user gets a notice and no request is sent.
            if (session.userToken.isBlank()) {
                noticeCenter.post("برای مدیریت علاقه‌مندی‌ها وارد حساب شوید.", "", null)
                return@launch
            }

            // A toggle error posts a notice and leaves both the preferences and the list
            // unchanged.
            val result = runCatching { repository.togglePostLike(session.userToken, item.id) }.getOrElse { throwable ->
                noticeCenter.post(userMessageOr("حذف از علاقه‌مندی‌ها انجام نشد.", throwable), "", null)
                return@launch
            }

            // Saved under the id's string form, whichever way the toggle went.
            preferences.setLikedTrack(item.id.toString(), result)
            // If the toggle returns true, the post stays in the list and no notice is posted.
            if (!result) {
                _uiState.value = _uiState.value.copy(
                    items = _uiState.value.items.filterNot { it.id == item.id },
                )
                noticeCenter.post("از علاقه‌مندی‌ها حذف شد", "", null)
            }
        }
    }
}
