/*
 * Backs a video player screen by exposing downloads keyed by remote URL, saved resume positions
 * and liked ids as state flows, plus one-shot user messages through a shared flow. Each action
 * launches a coroutine in viewModelScope that writes to preferences, the download repository or
 * the music repository, and reports its outcome by emitting on the messages flow. Like changes are
 * applied optimistically, and a mutex lets only one toggle run at a time.
 */
package com.cydedex.app.feature.video

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.media.MediaAccessDeniedException
import com.cydedex.app.core.media.MediaPurpose
import com.cydedex.app.core.media.MediaUrlResolver
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.VideoStreamOption
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class VideoPlayerViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val downloadRepository: DefaultDownloadRepository,
    private val mediaUrlResolver: MediaUrlResolver
) : ViewModel() {
    /**
     * associateBy keeps the last item for a repeated remoteUrl. WhileSubscribed(2_000) keeps the
     * upstream alive for two seconds after the last collector leaves, so a quick resubscription
     * does not restart it.
     */
    val downloads = downloadRepository.observeDownloads()
        .map { items -> items.associateBy { it.remoteUrl } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), emptyMap())
    // Read once by the player when a video's duration is known, never collected: shared eagerly, so
    // the saved positions are there by then.
    val resumePositions = preferences.videoResumePositions
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())
    val likedIds = preferences.likedTrackIds
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), emptySet())
    /**
     * With replay 0, a message emitted while nobody collects is lost. The buffer of 4 lets tryEmit
     * succeed without suspending while up to four messages are undelivered; past that, tryEmit
     * returns false and the message is dropped.
     */
    private val _messages = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 4)
    val messages: SharedFlow<String> = _messages
    private val likeMutex = Mutex()

    fun mediaSourceFactory(context: Context): DefaultMediaSourceFactory = mediaUrlResolver.mediaSourceFactory(context)

    fun cancelDownload(remoteUrl: String) {
        viewModelScope.launch { downloadRepository.remove(remoteUrl) }
    }

    /**
     * Clearing writes a position of 0 rather than removing the entry.
     */
    fun clearResume(videoId: Long) {
        viewModelScope.launch { preferences.setVideoResumePosition(videoId, 0L) }
    }

    fun downloadVideo(video: ContentSummary, option: VideoStreamOption) {
        viewModelScope.launch {
            // The video id serves as both the string track id and the source post id, and the
            // chosen option's URL is used for streaming as well as downloading.
            val track = CollectionTrack(
                id = video.id.toString(),
                title = video.title,
                artistNames = video.subtitle,
                artworkUrl = video.imageUrl,
                streamUrl = option.url,
                downloadUrl = option.url,
                typeSlug = "video",
                sourcePostId = video.id
            )
            downloadRepository.enqueue(track = track, sourcePostLabel = option.label, folderName = "myvideos")
            // Emitted only after enqueue returns; if enqueue throws, no message is sent.
            _messages.tryEmit("دانلود ویدیو آغاز شد")
        }
    }

    fun externalPlaybackUrl(url: String, onReady: (String) -> Unit) {
        viewModelScope.launch {
            // onReady receives the resolved URL only on success. On failure, the exception's own
            // message is shown only for MediaAccessDeniedException, and otherwise, or when that
            // message is null, a generic connectivity message is shown.
            runCatching {
                mediaUrlResolver.resolve(url, MediaPurpose.Stream).url
            }.onSuccess(onReady).onFailure { throwable ->
                _messages.tryEmit(
                    (throwable as? MediaAccessDeniedException)?.message
                        ?: "باز کردن ویدیو ممکن نشد. اتصال اینترنت را بررسی کنید."
                )
            }
        }
    }

    fun saveResume(videoId: Long, positionMs: Long) {
        // Not cancelled with the view model: the screen saves its position as it leaves.
        viewModelScope.launch(NonCancellable) { preferences.setVideoResumePosition(videoId, positionMs) }
    }

    fun seedLike(postId: Long) {
        viewModelScope.launch {
            val key = postId.toString()
            val current = preferences.likedTrackIds.first()
            // Only ever adds the like, and skips the write when it is already present.
            if (key !in current) preferences.setLikedTrack(key, true)
        }
    }

    /**
     * Flips the local like state right away, then applies the server's answer; when the
     * request fails the previous state is restored and an error message is emitted.
     */
    fun toggleLike(postId: Long) {
        viewModelScope.launch {
            // A tap that arrives while a toggle is in flight is ignored rather than queued.
            if (!likeMutex.tryLock()) return@launch
            try {
                val token = preferences.peekSession().userToken
                if (token.isBlank()) {
                    _messages.tryEmit("برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید.")
                    return@launch
                }
                val key = postId.toString()
                val previous = preferences.likedTrackIds.first().contains(key)
                // Example: previous false writes true at once; if the server answers true it
                // stays, and if the call fails it goes back to false.
                preferences.setLikedTrack(key, !previous)
                // getOrNull turns any thrown failure into null, and null is handled as a failed
                // request.
                val liked = runCatching { repository.togglePostLike(token, postId) }.getOrNull()
                if (liked != null) {
                    preferences.setLikedTrack(key, liked)
                } else {
                    preferences.setLikedTrack(key, previous)
                    _messages.tryEmit("ثبت لایک انجام نشد. بعداً دوباره تلاش کنید.")
                }
            } finally {
                // Runs on every exit, including the early return for a blank token, so the mutex
                // is never left held.
                likeMutex.unlock()
            }
        }
    }
}
