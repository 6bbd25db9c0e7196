/*
 * Keeps the signed-in user's playlists as paged list state and a separate create/edit form state,
 * both exposed as read-only StateFlows. refresh runs at construction, reads the session token from
 * preferences and loads the first page of 10. loadMore and addItemToPlaylist reuse the token that
 * refresh stored, so loadMore does nothing until a refresh has found a non-blank token. Form text
 * goes through the update functions, and submitForm saves through the repository, then clears the
 * form and reloads the list. Results of adds, deletes, saves and failed page loads are shown
 * through noticeCenter, not the list's error field.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultBootstrapRepository
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MyPlaylistsViewModel(
    private val repository: DefaultMusicRepository,
    private val bootstrapRepository: DefaultBootstrapRepository,
    private val preferences: AppPreferences,
    val noticeCenter: NoticeCenter
) : ViewModel() {
    val _uiState = MutableStateFlow(MyPlaylistsUiState())
    val uiState: StateFlow<MyPlaylistsUiState> = _uiState.asStateFlow()

    val _formState = MutableStateFlow(PlaylistFormState())
    val formState: StateFlow<PlaylistFormState> = _formState.asStateFlow()

    var userToken: String = ""

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            val current = _uiState.value
            // With nothing shown yet, the full loading flag is set; with items already listed,
            // only the refreshing flag is set, so the current list stays visible while it reloads.
            _uiState.value = current.copy(isLoading = current.items.isEmpty(),
                isRefreshing = current.items.isNotEmpty(), error = null)
            val session = preferences.session.first()
            userToken = session.userToken
            // Read from the cached app config; when it or its playlists section is null, the
            // defaults at the next copy apply: creation allowed and no approval needed.
            val playlistSettings = bootstrapRepository.cachedAppConfig?.playlists
            // Without a signed-in user there is nothing to load.
            if (userToken.isBlank()) {
                // Replaces the whole state, so any listed items and paging position are dropped.
                _uiState.value = MyPlaylistsUiState(isLoading = false, requiresLogin = true)
                return@launch
            }
            _uiState.value = _uiState.value.copy(
                creationEnabled = playlistSettings?.creationEnabled ?: true,
                approvalRequired = playlistSettings?.approvalRequired ?: false,
            )
            // Page 1 replaces the item list outright, unlike loadMore, which merges.
            runCatching { repository.loadMyPlaylistsPage(userToken, page = 1, perPage = 10) }
                .onSuccess { page ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, isRefreshing = false, requiresLogin = false, error = null,
                        items = page.items, currentPage = page.currentPage, hasNextPage = page.hasNextPage,
                    )
                }
                .onFailure {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, isRefreshing = false,
                        error = userMessageOr("دریافت پلی‌لیست‌های شما با خطا مواجه شد.", it),
                    )
                }
        }
    }

    fun loadMore() {
        val state = _uiState.value
        // Stops repeat requests while a page is in flight or when no more pages exist. The state
        // is captured here, before the coroutine starts.
        if (!state.hasNextPage || state.isLoadingMore || userToken.isBlank()) return
        viewModelScope.launch {
            _uiState.value = state.copy(isLoadingMore = true)
            runCatching { repository.loadMyPlaylistsPage(userToken, page = state.currentPage + 1, perPage = 10) }
                .onSuccess { page ->
                    val existingItems = _uiState.value.items.toMutableList()
                    val nextItems = page.items
                    // Replace playlists already listed, append the new ones.
                    nextItems.forEach { playlist ->
                        val index = existingItems.indexOfFirst { it.id == playlist.id }
                        // Merging by id, existing [1, 2] plus a page of [2, 3] gives [1, 2 (new
                        // copy), 3], so a playlist that shifts across page boundaries is not
                        // listed twice.
                        if (index >= 0) existingItems[index] = playlist else existingItems += playlist
                    }
                    _uiState.value = _uiState.value.copy(isLoadingMore = false, items = existingItems,
                        currentPage = page.currentPage, hasNextPage = page.hasNextPage)
                }
                .onFailure {
                    _uiState.value = _uiState.value.copy(isLoadingMore = false)
                    noticeCenter.post(message = userMessageOr("دریافت پلی‌لیست‌ها ناموفق بود.", it))
                }
        }
    }

    fun addItemToPlaylist(playlist: MyPlaylist, postId: Long, trackTitle: String, onDone: () -> Unit) {
        viewModelScope.launch {
            // Marks which playlist row shows progress; it is cleared on the next line whatever the
            // outcome.
            _uiState.value = _uiState.value.copy(addingToPlaylistId = playlist.id)
            val result = runCatching { repository.addPlaylistItem(userToken, playlist.id, postId, trackTitle) }
            _uiState.value = _uiState.value.copy(addingToPlaylistId = null)
            // A false result and a thrown exception both lead to the failure message. Only an
            // exception supplies the error-specific text through userMessageOr.
            val ok = result.getOrDefault(false)
            val message = if (ok) "به «${playlist.name}» اضافه شد"
                else result.exceptionOrNull()?.let { userMessageOr("افزودن به پلی‌لیست ناموفق بود", it) } ?: "افزودن به پلی‌لیست ناموفق بود"
            noticeCenter.post(message = message)
            // The caller's callback runs only after a successful add.
            if (ok) onDone()
        }
    }

    fun openCreateForm() {
        // creationEnabled comes from the app config applied in refresh and defaults to true.
        if (!_uiState.value.creationEnabled) {
            noticeCenter.post(message = "امکان ساخت پلی‌لیست جدید در حال حاضر غیرفعال است.")
        } else {
            _formState.value = PlaylistFormState(visible = true)
        }
    }

    fun openEditForm(playlist: MyPlaylist) {
        // Prefills the form from the playlist so submitForm takes the update path with its id.
        _formState.value = PlaylistFormState(visible = true, isEdit = true, playlistId = playlist.id,
            name = playlist.name, description = playlist.description, isPublic = playlist.isPublic)
    }

    fun dismissForm() {
        _formState.value = PlaylistFormState()
    }

    fun updateFormName(name: String) {
        _formState.value = _formState.value.copy(name = name)
    }

    fun updateFormDescription(description: String) {
        _formState.value = _formState.value.copy(description = description)
    }

    fun updateFormPublic(isPublic: Boolean) {
        _formState.value = _formState.value.copy(isPublic = isPublic)
    }

    fun submitForm() {
        val form = _formState.value
        // Name and description are trimmed only for the request; the form keeps the text as typed.
        val name = form.name.trim()
        viewModelScope.launch {
            _formState.value = form.copy(isSubmitting = true)
            runCatching {
                if (form.isEdit) {
                    repository.updatePlaylist(form.playlistId, name, form.description.trim(), form.isPublic)
                } else {
                    repository.createPlaylist(name, form.description.trim(), form.isPublic)
                }
            }
                .onSuccess { mutation ->
                    _formState.value = PlaylistFormState()
                    noticeCenter.post(message = mutation.message)
                    // Reloads page 1 so the list shows the saved playlist as the server returns
                    // it.
                    refresh()
                }
                .onFailure {
                    // The typed values stay in the form so the user can retry.
                    _formState.value = _formState.value.copy(isSubmitting = false)
                    noticeCenter.post(message = it.message ?: "خطا در ذخیره پلی‌لیست.")
                }
        }
    }

    fun deletePlaylist(playlist: MyPlaylist) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(deletingId = playlist.id)
            runCatching { repository.deletePlaylist(playlist.id) }
                .onSuccess { mutation ->
                    val updated = _uiState.value.items.filterNot { it.id == playlist.id }
                    _uiState.value = _uiState.value.copy(deletingId = null, items = updated)
                    noticeCenter.post(message = mutation.message)
                }
                .onFailure {
                    _uiState.value = _uiState.value.copy(deletingId = null)
                    noticeCenter.post(message = it.message ?: "خطا در حذف پلی‌لیست.")
                }
        }
    }
}
