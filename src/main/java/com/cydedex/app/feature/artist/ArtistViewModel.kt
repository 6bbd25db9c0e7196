/*
 * Loads one artist's profile through the repository and publishes it as ArtistUiState through a
 * StateFlow. It also toggles following for that artist. refresh runs once from init and can be
 * called again later; each run sets isLoading and then stores either the profile or a user
 * message. After a successful load, the follow flag is written to preferences only when the
 * session has a token. toggleFollow checks isFollowBusy, a positive artist id and a non-blank
 * token before calling the repository, then updates the cached profile and the stored flag from
 * the returned state and posts the outcome through NoticeCenter.
 */
package com.cydedex.app.feature.artist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The artist page: loads the profile named by the route's artistId and slug, and toggles following.
 */
class ArtistViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val noticeCenter: NoticeCenter,
    private val preferences: AppPreferences,
) : ViewModel() {
    // The route sends -1 for a missing id, so only positive ids are passed on; the slug is optional.
    private val artistId = savedStateHandle.get<String>("artistId")?.toLongOrNull()?.takeIf { it > 0L }
    private val slug = savedStateHandle.get<String>("slug").orEmpty()

    /**
     * Starts in the loading state so the first frame shows loading before the coroutine launched
     * by init has run.
     */
    private val _uiState = MutableStateFlow(ArtistUiState(isLoading = true))
    val uiState: StateFlow<ArtistUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Clearing the old error lets a retry after a failure stop showing the stale message.
            // artist is left as it is, so a reload keeps the previous profile on screen until the
            // new one arrives.
            _uiState.update { it.copy(isLoading = true, error = null) }
            runCatching {
                repository.loadArtist(artistId, slug)
            }.onSuccess { profile ->
                // Only a signed-in user's follow state is stored.
                val session = preferences.session.first()
                val id = profile.id
                // The profile id may be null. In that case nothing is stored even for a signed-in
                // user, because preferences are keyed by id.
                if (session.userToken.isNotBlank() && id != null) {
                    preferences.setArtistFollowed(id, profile.isFollowed)
                }
                // error is already null from the start of this run, so only loading and the
                // profile change here.
                _uiState.update { it.copy(isLoading = false, artist = profile) }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(isLoading = false, error = userMessageOr("دریافت صفحه هنرمند ناموفق بود.", error))
                }
            }
        }
    }

    fun toggleFollow() {
        val state = _uiState.value
        // A tap while a toggle is still running is dropped.
        if (state.isFollowBusy) return
        // With no loaded profile or a non-positive id, the tap is dropped silently and no notice
        // is posted.
        val id = state.artist?.id?.takeIf { it > 0L } ?: return
        // peekSession is called outside any coroutine, so it reads the session without suspending.
        // refresh, by contrast, awaits the session flow.
        val token = preferences.peekSession().userToken
        if (token.isBlank()) {
            noticeCenter.post("برای دنبال کردن هنرمند ابتدا وارد حساب کاربری شوید.")
            return
        }
        // The busy flag is set before the coroutine launches, so a second tap arriving straight
        // after already sees it and returns.
        _uiState.update { it.copy(isFollowBusy = true) }
        viewModelScope.launch {
            runCatching {
                repository.toggleArtistFollow(token, id)
            }.onSuccess { followed ->
                preferences.setArtistFollowed(id, followed)
                // The current state is read here instead of the captured one, since a refresh may
                // have replaced the artist while the request ran. Example: followers 10, not
                // followed, server returns true: followers becomes 11. If the server returns the
                // state the artist already has, nothing changes. Unfollowing at 0 followers stays
                // 0.
                _uiState.update { current ->
                    val artist = current.artist
                    // The follower count moves by one only when the follow state really changed.
                    val updated = if (artist == null || artist.isFollowed == followed) artist else artist.copy(
                        isFollowed = followed,
                        followers = (artist.followers + if (followed) 1 else -1).coerceAtLeast(0),
                    )
                    current.copy(artist = updated, isFollowBusy = false)
                }
                noticeCenter.post(if (followed) "هنرمند دنبال شد" else "دنبال کردن هنرمند لغو شد")
            }.onFailure { error ->
                _uiState.update { it.copy(isFollowBusy = false) }
                noticeCenter.post(userMessageOr("تغییر وضعیت دنبال\u200cکردن انجام نشد.", error))
            }
        }
    }
}
