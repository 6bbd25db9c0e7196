/*
 * Exposes the recently played history and the liked track ids as state flows for the screen, and
 * toggles a like through the server. Both flows start empty and keep their upstream running only
 * while collected, stopping 2 ms after the last collector leaves. toggleFavorite reads the session
 * token, calls the repository, then writes the server's answer into preferences, posting a notice
 * when signed out or on failure.
 */
package com.cydedex.app.feature.recentlyplayed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.database.RecentlyPlayedEntity
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.core.recentlyplayed.DefaultRecentlyPlayedRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RecentlyPlayedViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
    recentlyPlayedRepository: DefaultRecentlyPlayedRepository
) : ViewModel() {
    // Recently played entries, newest first, as content summaries
    val items = recentlyPlayedRepository.dao.observeAll()
        .map { entries -> entries.map { it.toContentSummary() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), emptyList())
    val likedTrackIds = preferences.likedTrackIds.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), emptySet())

    fun toggleFavorite(item: ContentSummary) {
        viewModelScope.launch {
            val itemId = item.id
            // Preferences key liked tracks by string, so an item id of 42 is stored as "42".
            val messageTrackId = itemId.toString()
            // first() reads the current session once rather than subscribing to it.
            val token = preferences.session.first().userToken
            if (token.isBlank()) {
                noticeCenter.post("برای افزودن به علاقه‌مندی‌ها ابتدا وارد حساب کاربری شوید.", "", null)
                return@launch
            }
            // A thrown exception becomes null here, so network errors reach the failure notice
            // below.
            val liked = runCatching { repository.togglePostLike(token, itemId) }.getOrNull()
            if (liked == null) {
                noticeCenter.post("ثبت لایک انجام نشد. بعداً دوباره تلاش کنید.", "", null)
                return@launch
            }
            // Stores the state the server returned rather than flipping the local value, so the
            // liked set follows the server.
            preferences.setLikedTrack(messageTrackId, liked)
        }
    }
}

/**
 * A history row as a track summary. The id is the source post id, else the track id read as a
 * number, else 0.
 */
internal fun RecentlyPlayedEntity.toContentSummary(): ContentSummary = ContentSummary(
    id = sourcePostId ?: trackId.toLongOrNull() ?: 0L,
    title = title,
    subtitle = subtitle,
    imageUrl = artworkUrl,
    type = typeSlug,
    streamUrl = streamUrl,
    downloadUrl = downloadUrl,
    playbackUrls = playbackUrls,
    requiresVip = requiresVip,
    typeSlug = typeSlug,
)
