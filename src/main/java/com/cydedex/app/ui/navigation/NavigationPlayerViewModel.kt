/*
 * Connects the navigation shell to the player, the download queue, the music repository, notices
 * and deep links. `downloads` turns the repository's download list into a map keyed by remote URL.
 * That map stays shared while collected and for two seconds after the last collector leaves. Each
 * download action runs in viewModelScope, so it is cancelled if the view model is cleared first.
 * All three startDownload overloads end by enqueueing a CollectionTrack under "mymusic", and two
 * of them first build that track from a queue entry or a content summary.
 */
package com.cydedex.app.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.deeplink.DeepLinkBus
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class NavigationPlayerViewModel(
    val playerController: PlayerController,
    val downloadRepository: DefaultDownloadRepository,
    val musicRepository: DefaultMusicRepository,
    val preferences: AppPreferences,
    noticeCenter: NoticeCenter,
    val deepLinkBus: DeepLinkBus,
) : ViewModel() {
    /**
     * associateBy keeps the last item for a repeated remoteUrl, and the map starts empty until the
     * repository first emits.
     */
    val downloads = downloadRepository
        .observeDownloads()
        .map { items -> items.associateBy { it.remoteUrl } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), emptyMap())

    val notices = noticeCenter.notices

    val deepLinks = deepLinkBus.events

    /** Loads the summary for [id]; a failed load yields null. */
    suspend fun resolveContent(id: Long): ContentSummary? {
        // Takes a single snapshot of the session, suspending until preferences emit once, and
        // passes that user id to the load.
        val userId = preferences.session.first().userId
        // Any exception thrown by the load becomes null instead of reaching the caller.
        return runCatching { musicRepository.loadContentSummary(id, userId) }.getOrNull()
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

    /** Blank stream or download URLs fall back to [remoteUrl]. */
    fun startDownload(entry: PlayerQueueEntry, albumTitle: String, remoteUrl: String) {
        viewModelScope.launch {
            // Copies the queue entry field by field, including its localPath; ifBlank also treats
            // whitespace-only URLs as missing.
            val track = CollectionTrack(
                id = entry.id,
                title = entry.title,
                artistNames = entry.subtitle,
                lyrics = entry.lyrics,
                artworkUrl = entry.artworkUrl,
                streamUrl = entry.streamUrl.ifBlank { remoteUrl },
                downloadUrl = entry.downloadUrl.ifBlank { remoteUrl },
                playbackUrls = entry.playbackUrls,
                requiresVip = entry.requiresVip,
                categoryIds = entry.categoryIds,
                tagIds = entry.tagIds,
                artistIds = entry.artistIds,
                genreIds = entry.genreIds,
                typeSlug = entry.typeSlug,
                sourcePostId = entry.sourcePostId,
                localPath = entry.localPath
            )
            downloadRepository.enqueue(track, albumTitle, "mymusic")
        }
    }

    fun startDownload(track: CollectionTrack, albumTitle: String) {
        viewModelScope.launch {
            downloadRepository.enqueue(track, albumTitle, "mymusic")
        }
    }

    /** Blank stream or download URLs fall back to [remoteUrl]; a blank type slug falls back to the item type. */
    fun startDownload(item: ContentSummary, albumTitle: String, remoteUrl: String) {
        viewModelScope.launch {
            // The numeric id fills both fields, so id 42 gives id "42" and sourcePostId 42; no
            // localPath is set from a summary.
            val track = CollectionTrack(
                id = item.id.toString(),
                title = item.title,
                artistNames = item.subtitle,
                lyrics = item.lyrics,
                artworkUrl = item.imageUrl,
                streamUrl = item.streamUrl.ifBlank { remoteUrl },
                downloadUrl = item.downloadUrl.ifBlank { remoteUrl },
                playbackUrls = item.playbackUrls,
                requiresVip = item.requiresVip,
                categoryIds = item.categoryIds,
                tagIds = item.tagIds,
                artistIds = item.artistIds,
                genreIds = item.genreIds,
                typeSlug = item.typeSlug.ifBlank { item.type },
                sourcePostId = item.id
            )
            downloadRepository.enqueue(track, albumTitle, "mymusic")
        }
    }
}
