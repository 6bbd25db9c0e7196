/*
 * Builds the state for an album or playlist detail screen and forwards download and like actions.
 * Collection detail comes either from a seed item in CollectionSeedStore or, when there is none,
 * from the repository. A long-running collector also merges live download entries into the same
 * _uiState. The init block starts that collector before calling refresh, and both write through
 * update so neither overwrites the other's fields.
 */
package com.cydedex.app.feature.collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.preferences.AppPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CollectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
    private val downloadRepository: DefaultDownloadRepository
) : ViewModel() {
    /**
     * A missing or non-numeric id becomes 0, which refresh treats as not found unless a seed item
     * exists.
     */
    private val collectionId = savedStateHandle.get<String>("collectionId")?.toLongOrNull() ?: 0L
    private val collectionType = savedStateHandle.get<String>("type") ?: ""
    /**
     * When a seed is found, refresh builds the detail locally and never calls the repository.
     */
    private val seedItem: ContentSummary? = run {
        val seedKey = savedStateHandle.get<String>("seedKey").orEmpty()
        // The seed cache is shared, so reads are guarded by its own lock.
        synchronized(CollectionSeedStore.cache) { CollectionSeedStore.cache[seedKey] as ContentSummary? }
    }
    private val _uiState = MutableStateFlow(CollectionUiState(isLoading = true))
    val uiState: StateFlow<CollectionUiState> = _uiState.asStateFlow()
    /**
     * Until the first preference value arrives, collectors see an empty set; the upstream stays
     * active for 2000 ms after the last subscriber leaves.
     */
    val likedTrackIds: StateFlow<Set<String>> = preferences.likedTrackIds.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2000L),
        emptySet()
    )

    init {
        viewModelScope.launch {
            // Each emission rebuilds the whole map, keyed by remoteUrl or by sourceUrl when
            // remoteUrl is blank; an entry with remoteUrl "" and sourceUrl "s" lands under "s".
            // Entries with both blank are dropped, and when two entries share a key, toMap keeps
            // the later one.
            downloadRepository.observeDownloads().collect { entries ->
                val map = entries.mapNotNull { entry ->
                    val url = entry.remoteUrl.ifBlank { entry.sourceUrl }
                    if (url.isBlank()) null else url to entry
                }.toMap()
                _uiState.update { state -> state.copy(downloads = map) }
            }
        }
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            // The artist id is a positive seed.artistId, otherwise the first of artistIds:
            // artistId 0 with artistIds [7, 9] gives 7. An artist summary is built when either an
            // id or a slug exists, with id 0 when only the slug is present.
            val seedDetail = seedItem?.let { seed ->
                val artistId = seed.artistId?.takeIf { it > 0L } ?: seed.artistIds.firstOrNull()
                val artist = if (artistId != null || seed.artistSlug.isNotBlank()) {
                    ContentSummary(
                        id = artistId ?: 0L,
                        title = seed.subtitle.ifBlank { "هنرمند" },
                        imageUrl = seed.artistImageUrl,
                        type = "artist",
                        artistSlug = seed.artistSlug
                    )
                } else {
                    null
                }
                CollectionDetail(
                    id = seed.id,
                    title = seed.title,
                    artistNames = seed.subtitle,
                    description = seed.description,
                    artworkUrl = seed.imageUrl,
                    type = seed.type,
                    artistIds = seed.artistIds,
                    artist = artist,
                    tracks = seed.collectionTracks,
                    ownerName = seed.ownerName,
                    ownerAvatarUrl = seed.ownerAvatarUrl,
                    playlistCollage = seed.playlistCollage,
                    playlistCoverImage = seed.playlistCoverImage,
                    isOfficial = seed.isOfficial
                )
            }
            // The seed detail is shown right away while isLoading is still true.
            if (seedDetail != null) {
                _uiState.update { it.copy(detail = seedDetail) }
            }

            runCatching {
                // With a seed, the result is seedDetail unchanged; only without one are the
                // session read and loadCollection called.
                val detail = seedDetail ?: run {
                    if (collectionId <= 0L) error("collection_not_found")
                    val session = preferences.session.first()
                    repository.loadCollection(collectionId, session.userId, collectionType)
                }
                detail
            }.onSuccess { detail ->
                _uiState.update { it.copy(detail = detail, isLoading = false) }
            }.onFailure { error ->
                _uiState.update {
                    // The thrown cause is dropped, and the message depends only on collectionType:
                    // the playlist text for "playlist", and the album text for every other value,
                    // including an empty one.
                    it.copy(
                        isLoading = false,
                        error = if (collectionType == "playlist") "دریافت صفحه پلی‌لیست ناموفق بود." else "دریافت صفحه آلبوم ناموفق بود."
                    )
                }
            }
        }
    }

    fun pauseDownload(remoteUrl: String) {
        viewModelScope.launch {
            downloadRepository.pause(remoteUrl)
        }
    }

    fun resumeDownload(remoteUrl: String) {
        viewModelScope.launch {
            downloadRepository.resume(remoteUrl)
        }
    }

    /**
     * Checks run in order: a blank token, then a null or non-positive postId. Each one posts a
     * notice and stops before any network call.
     */
    fun toggleFavorite(postId: Long?, mediaId: String) {
        viewModelScope.launch {
            val session = preferences.session.first()
            if (session.userToken.isBlank()) {
                noticeCenter.post(
                    "برای افزودن به علاقه‌مندی‌ها ابتدا وارد حساب کاربری شوید.",
                    "",
                    null
                )
                return@launch
            }
            if (postId == null || postId <= 0L) {
                noticeCenter.post("امکان ثبت لایک برای این مورد وجود ندارد.", "", null)
                return@launch
            }

            // A thrown exception and a null result both end in the same failure notice, and
            // preferences stay unchanged.
            val result = runCatching {
                repository.togglePostLike(
                    authToken = session.userToken,
                    postId = postId
                )
            }.getOrNull() ?: run {
                noticeCenter.post("ثبت لایک انجام نشد. بعداً دوباره تلاش کنید.", "", null)
                return@launch
            }

            // The server's toggle result is stored under mediaId, not postId, and likedTrackIds
            // receives it through its flow.
            preferences.setLikedTrack(mediaId, result)
        }
    }
}
