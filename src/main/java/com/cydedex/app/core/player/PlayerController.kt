/*
 * Runs music playback on one ExoPlayer and audio ads on a second one, and publishes the combined
 * state as a PlayerSnapshot StateFlow. playCollection, playContent and both enqueue overloads
 * build queueEntries index by index with the player's media items, prefer a local file over a
 * stream URL, and fill the authorization sets. On each media item transition, onEvents either
 * completes it at once for an authorized ID, or pauses the item and passes it to
 * authorizeTransition. completeAuthorizedTransition applies the server's demo limit, counts tracks
 * toward an ad break, records recently played and may start autoplay. While an ad is active, a
 * play request is stored in pendingPlayback and finishAdBreak replays it; updateSnapshot also
 * enforces the sleep timer and preview limit.
 */
package com.cydedex.app.core.player

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.media.MediaAccessDeniedException
import com.cydedex.app.core.media.MediaPurpose
import com.cydedex.app.core.media.MediaUrlResolver
import com.cydedex.app.core.media.ResolvedMedia
import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.core.model.AudioAdsConfig
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.model.PlaybackSourceUrls
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.network.ConnectivityMonitor
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.notice.NoticeAction
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.core.recentlyplayed.DefaultRecentlyPlayedRepository
import com.cydedex.app.core.recommendation.DefaultRecommendationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.random.Random

/**
 * Only the main player gets this listener. adPlayer has none, so ad playback events and ad errors
 * never reach onEvents, onMediaItemTransition or onPlayerError.
 */
class PlayerController(
    context: Context,
    internal val preferences: AppPreferences,
    internal val downloadRepository: DefaultDownloadRepository,
    private val repository: DefaultMusicRepository,
    internal val noticeCenter: NoticeCenter,
    internal val accessPolicyRepository: AccessPolicyRepository,
    internal val recentlyPlayedRepository: DefaultRecentlyPlayedRepository,
    internal val recommendationRepository: DefaultRecommendationRepository,
    private val connectivity: ConnectivityMonitor,
    private val mediaUrlResolver: MediaUrlResolver,
) : Player.Listener {
    /**
     * ensurePlaybackService uses this context to start PlaybackService.
     */
    private val appContext = context.applicationContext
    /**
     * The media source factory comes from MediaUrlResolver, so every main-queue URI is loaded
     * through it. The true flag lets ExoPlayer handle audio focus. Becoming noisy pauses playback
     * when audio output is unplugged. WAKE_MODE_NETWORK holds CPU and Wi-Fi locks while playing.
     */
    internal val player = ExoPlayer.Builder(context)
        .setMediaSourceFactory(mediaUrlResolver.mediaSourceFactory(context))
        .build().apply {
            addListener(this@PlayerController)
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true,
            )
            setHandleAudioBecomingNoisy(true)
            setWakeMode(C.WAKE_MODE_NETWORK)
        }
    /**
     * Ads use ExoPlayer's default media source factory, so ad URLs are not loaded through
     * MediaUrlResolver. This player is only started and stopped by completeAuthorizedTransition
     * and finishAdBreak.
     */
    internal val adPlayer = ExoPlayer.Builder(context)
        .build()
        .apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true,
            )
        }
    /**
     * Everything runs on the main thread with the players. The SupervisorJob keeps one failed
     * child, such as an observer, from cancelling the others. With immediate dispatch, a launch
     * made from the main thread runs right away up to its first suspension.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * May be null. preferredQualityForCurrentNetwork then uses the Wi-Fi quality.
     */
    private val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

    /**
     * Only updateSnapshot writes this.
     */
    private val _snapshot = MutableStateFlow(PlayerSnapshot())
    val snapshot: StateFlow<PlayerSnapshot> = _snapshot.asStateFlow()

    /**
     * These three fill sourceTitle, sourceType and sourceId in the snapshot. The play calls always
     * set them; enqueue sets them only when the player was empty.
     */
    private var currentSourceTitle = ""
    private var currentSourceType = ""
    private var currentSourceId: Long? = null
    /**
     * Holds one entry per player media item, in the same order. Move, remove and clear change both
     * lists together. When the sizes differ, updateSnapshot builds the queue from media metadata
     * instead.
     */
    internal var queueEntries: List<PlayerQueueEntry> = emptyList()
    internal var followedArtistIds: Set<Long> = emptySet()
    internal var likedTrackIds: Set<String> = emptySet()
    /**
     * A null value means no preview limit. previewTriggered makes the preview notice post only
     * once per applied policy.
     */
    private var previewLimitMs: Long? = null
    private var previewMessage = ""
    private var previewTriggered = false
    /**
     * Set while the current item waits for authorization or stays denied. While it matches the
     * current media ID, togglePlayback posts a notice instead of playing and onEvents pauses any
     * playback.
     */
    internal var blockedRequiresLogin = false
    internal var blockedMediaId: String? = null
    internal var isSubscriber = false
    internal var mobilePlaybackQuality = PlaybackQualityOption.Auto
    internal var wifiPlaybackQuality = PlaybackQualityOption.Auto
    internal var audioAdsConfig = AudioAdsConfig()
    internal var activeAd: AudioAd? = null
    /**
     * Holds at most one deferred play request; a later request made during the same ad overwrites
     * it.
     */
    private var pendingPlayback: (() -> Unit)? = null
    /**
     * Counts new tracks since the last ad break. adRotationIndex picks the next ad when rotation
     * is sequential.
     */
    private var tracksPlayedSinceAd = 0
    private var adRotationIndex = 0
    /**
     * Progress of an ad with no audio URL, since adPlayer has no position for it.
     */
    internal var noAudioAdElapsedMs = 0L
    /**
     * The last media ID counted for ads and recently played. Landing on the same ID again does not
     * count it twice.
     */
    private var lastTrackedMediaId = ""
    /**
     * One-shot grants: onEvents removes an ID when it uses it. alwaysAuthorizedMediaIds is never
     * consumed, so those IDs pass on every transition.
     */
    internal val preauthorizedMediaIds = linkedSetOf<String>()
    private val alwaysAuthorizedMediaIds = linkedSetOf<String>()
    /**
     * Filled by playCollection when countForDailyQuota is true, by playContent, and by the
     * ContentSummary enqueue; the CollectionTrack enqueue does not add to it.
     */
    internal val dailyQuotaMediaIds = linkedSetOf<String>()
    /**
     * -1 until completeAuthorizedTransition records the current index; each new queue resets it.
     */
    internal var lastAuthorizedIndex = -1
    /**
     * onMediaItemTransition records this. Media3 calls onEvents after the single callbacks of the
     * same event batch, so onEvents reads this batch's reason.
     */
    private var lastMediaTransitionReason = Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED
    /**
     * Incremented for every transition that needs authorization. A pending authorization carries
     * the value from when it began, so a newer transition makes it outdated.
     */
    internal var transitionAuthorizationId = 0L
    /**
     * Maps a remote URL (the download URL, or the stream URL when that is blank) to the local file
     * path of a finished download.
     */
    internal var completedDownloads: Map<String, String> = emptyMap()

    /**
     * The two sleep modes exclude each other: each setter clears the other mode.
     */
    private var sleepTimerEndOfTrack: Boolean = false
    private var sleepTimerTargetElapsedMs: Long? = null
    internal val fader = PlaybackFader(player, scope)
    /**
     * These locks use tryLock, so a second tap while a request is in flight returns the current
     * state instead of queueing another request.
     */
    private val likeToggleMutex = Mutex()
    private val followToggleMutex = Mutex()
    /**
     * onPlayerError repairs a missing local file only once per entry. A second error on the same
     * ID returns early, so errors cannot loop into repair after repair.
     */
    private var repairedOfflineMediaId: String? = null
    /**
     * Stays true from the start of autoplayContinuation until it is cleared; while true, further
     * autoplay triggers return.
     */
    internal var autoplayInFlight = false

    init {
        scope.launch {
            // Subscriber flag and audio-ad config follow the access state.
            accessPolicyRepository.state.collect(AccessStateApplier(this@PlayerController)::applyAccessState)
        }
        scope.launch { FollowedArtistsObserver(this@PlayerController).observe() }
        scope.launch { LikedTracksObserver(this@PlayerController).observe() }
        scope.launch { PlayerSettingsObserver(this@PlayerController).observe() }
        scope.launch { CompletedDownloadsObserver(this@PlayerController).observe() }
        scope.launch { runAdProgressLoop() }
        // The match compares the current item's URI string with the grant's gatedUrl exactly.
        scope.launch {
            // A grant the server gives after its item became current still sets that item's demo
            // limit; completeAuthorizedTransition only finds grants resolved before it.
            mediaUrlResolver.resolutions.collect { media ->
                if (player.currentMediaItem?.localConfiguration?.uri?.toString() == media.gatedUrl) applyServerGrant(media)
            }
        }
        // This one-second ticker keeps the progress and the sleep countdown moving. It stops
        // publishing when nothing plays, no ad runs and no timer is set.
        scope.launch {
            while (isActive) {
                delay(1_000L)
                if (activeAd != null) {
                    // runAdProgressLoop counts the time of ads without audio and ends each break.
                    updateSnapshot()
                } else if (player.isPlaying || sleepTimerTargetElapsedMs != null) {
                    updateSnapshot()
                }
            }
        }
    }

    /**
     * startIndex indexes the list after duplicates are removed. For example, tracks [A,B,A,C] with
     * startIndex 2 become [A,B,C], and index 2 is C, not the second A. detail fills in VIP,
     * category, tag, artist, genre and type values that a track leaves empty.
     */
    fun playCollection(
        title: String,
        tracks: List<CollectionTrack>,
        startIndex: Int,
        sourceType: String,
        shuffled: Boolean = false,
        previewLimitMs: Long? = null,
        previewMessage: String = "",
        authorizeWholeQueue: Boolean = false,
        previewTrackCount: Int = 0,
        detail: CollectionDetail? = null,
        countForDailyQuota: Boolean = false,
    ) {
        // Besides doing nothing for an empty list, this return also prevents the error that
        // coerceIn(0, -1) would throw.
        if (tracks.isEmpty()) return
        // During an ad break, the whole call is stored with its arguments and replayed by
        // finishAdBreak.
        if (activeAd != null) {
            pendingPlayback = {
                playCollection(title, tracks, startIndex, sourceType, shuffled, previewLimitMs, previewMessage, authorizeWholeQueue, previewTrackCount, detail, countForDailyQuota)
            }
            return
        }

        // The service is started and any fade is cancelled before the preview policy is reset. A
        // running fade could otherwise act on the new queue.
        ensurePlaybackService()
        fader.cancel()
        applyPreviewPolicy(previewLimitMs, previewMessage)
        currentSourceTitle = title
        currentSourceType = sourceType

        // distinctBy keeps the first occurrence of each ID, so each media ID appears only once in
        // the queue.
        val uniqueTracks = tracks.distinctBy { it.id }
        val safeStart = startIndex.coerceIn(0, uniqueTracks.lastIndex)
        // With shuffle on, the chosen track plays first and the others follow in random order. For
        // example, 4 tracks with start 2 give [t2, then t0, t1, t3 shuffled], and playback starts
        // at index 0.
        val orderedTracks = if (shuffled && uniqueTracks.size > 1) {
            val first = uniqueTracks[safeStart]
            listOf(first) + uniqueTracks.filterIndexed { index, _ -> index != safeStart }.shuffled(Random(System.nanoTime()))
        } else {
            uniqueTracks
        }
        val startMediaIndex = if (shuffled && uniqueTracks.size > 1) 0 else safeStart
        currentSourceId = orderedTracks.getOrNull(startMediaIndex)?.sourcePostId

        // A track's own non-blank localPath wins. Otherwise a finished download keyed by the
        // download URL (or the stream URL when that is blank) is used, else null.
        val localPaths = orderedTracks.map { track ->
            val remoteKey = track.downloadUrl.ifBlank { track.streamUrl }
            track.localPath?.takeIf { it.isNotBlank() } ?: completedDownloads[remoteKey]
        }
        queueEntries = orderedTracks.mapIndexed { index, track ->
            PlayerQueueEntry(
                id = track.id,
                title = track.title,
                subtitle = track.artistNames,
                lyrics = track.lyrics,
                artworkUrl = track.artworkUrl,
                streamUrl = track.streamUrl,
                downloadUrl = track.downloadUrl,
                playbackUrls = track.playbackUrls,
                requiresVip = track.requiresVip || detail?.requiresVip == true,
                categoryIds = track.categoryIds.ifEmpty { detail?.categoryIds.orEmpty() },
                tagIds = track.tagIds.ifEmpty { detail?.tagIds.orEmpty() },
                artistIds = track.artistIds.ifEmpty { detail?.artistIds.orEmpty() },
                genreIds = track.genreIds.ifEmpty { detail?.genreIds.orEmpty() },
                typeSlug = track.typeSlug.ifBlank { detail?.type.orEmpty() },
                sourcePostId = track.sourcePostId,
                localPath = localPaths[index],
            )
        }
        // A new queue drops all earlier grants and quota IDs.
        preauthorizedMediaIds.clear()
        alwaysAuthorizedMediaIds.clear()
        dailyQuotaMediaIds.clear()
        lastAuthorizedIndex = -1
        // Either every queued ID is authorized for good, or only the first previewTrackCount IDs
        // plus a one-shot grant for the start item. These preview IDs are taken from the caller's
        // tracks list in its given order, not from the shuffled order.
        if (authorizeWholeQueue) {
            alwaysAuthorizedMediaIds += queueEntries.map { it.id }
        } else {
            alwaysAuthorizedMediaIds += tracks.take(previewTrackCount.coerceAtLeast(0)).map { it.id }
            queueEntries.getOrNull(startMediaIndex)?.id?.let(preauthorizedMediaIds::add)
        }
        if (countForDailyQuota) {
            dailyQuotaMediaIds += queueEntries.map { it.id }
        }

        // Each item's URI is its local path or finished download when there is one. Otherwise it
        // is the playback URL at the preferred quality, then streamUrl, then downloadUrl.
        val mediaItems = orderedTracks.mapIndexed { index, track ->
            val remoteUrl = track.downloadUrl.ifBlank { track.streamUrl }
            val streamUrl = track.playbackUrls.resolve(preferredQualityForCurrentNetwork()).ifBlank { track.streamUrl.ifBlank { track.downloadUrl } }
            MediaItem.Builder()
                .setMediaId(track.id)
                .setUri(mediaUriFor(remoteUrl, localPaths[index], streamUrl))
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(track.title)
                        .setArtist(track.artistNames)
                        .setAlbumTitle(title)
                        .setArtworkUri(track.artworkUrl.takeIf { it.isNotBlank() }?.let(Uri::parse))
                        .build(),
                )
                .build()
        }
        // This replaces the whole player queue and starts at position 0 of the start item. The
        // first transition this causes goes through onEvents authorization.
        player.setMediaItems(mediaItems, startMediaIndex, 0L)
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * Plays one ContentSummary as a single-item queue. The item gets a one-shot grant, no
     * permanent grants, and its ID is added to dailyQuotaMediaIds.
     */
    fun playContent(
        item: ContentSummary,
        previewLimitMs: Long? = null,
        previewMessage: String = "",
    ) {
        if (activeAd != null) {
            pendingPlayback = { playContent(item, previewLimitMs, previewMessage) }
            return
        }

        // With no URL at any quality, and no stream or download URL, the call returns before
        // anything is changed or the service is started.
        val streamUrl = item.playbackUrls.resolve(preferredQualityForCurrentNetwork()).ifBlank { item.streamUrl.ifBlank { item.downloadUrl } }
        if (streamUrl.isBlank()) return
        val localPath = completedDownloads[item.downloadUrl.ifBlank { item.streamUrl }]

        ensurePlaybackService()
        fader.cancel()
        applyPreviewPolicy(previewLimitMs, previewMessage)
        // The item is granted once, so the first transition plays it without a server check.
        // Earlier permanent grants are cleared.
        preauthorizedMediaIds.clear()
        preauthorizedMediaIds += item.id.toString()
        alwaysAuthorizedMediaIds.clear()
        dailyQuotaMediaIds.clear()
        dailyQuotaMediaIds += item.id.toString()
        lastAuthorizedIndex = -1
        currentSourceTitle = item.title
        currentSourceType = item.type
        currentSourceId = item.id

        queueEntries = listOf(
            PlayerQueueEntry(
                id = item.id.toString(),
                title = item.title,
                subtitle = item.subtitle,
                lyrics = item.lyrics,
                artworkUrl = item.imageUrl,
                streamUrl = item.streamUrl,
                downloadUrl = item.downloadUrl,
                playbackUrls = item.playbackUrls,
                requiresVip = item.requiresVip,
                categoryIds = item.categoryIds,
                tagIds = item.tagIds,
                artistIds = item.artistIds,
                genreIds = item.genreIds,
                typeSlug = item.typeSlug.ifBlank { item.type },
                sourcePostId = item.id,
                localPath = localPath,
            ),
        )
        val mediaItem = MediaItem.Builder()
            .setMediaId(item.id.toString())
            .setUri(mediaUriFor(item.downloadUrl.ifBlank { item.streamUrl }, localPath, streamUrl))
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(item.title)
                    .setArtist(item.subtitle)
                    .setArtworkUri(item.imageUrl.takeIf { it.isNotBlank() }?.let(Uri::parse))
                    .build(),
            )
            .build()
        player.setMediaItems(listOf(mediaItem))
        player.prepare()
        player.playWhenReady = true
        updateSnapshot()
    }

    fun togglePlayback() {
        if (activeAd != null) return
        // This check runs before the play-or-pause choice, so a blocked item can never be resumed
        // from here. A login notice is shown when blockedRequiresLogin is set, otherwise a
        // subscription notice.
        if (blockedMediaId == player.currentMediaItem?.mediaId) {
            noticeCenter.post(
                message = if (blockedRequiresLogin) "برای ادامه پخش این محتوا ابتدا وارد حساب کاربری شوید." else "برای ادامه پخش، اشتراک ویژه تهیه کنید.",
                actionLabel = if (blockedRequiresLogin) "ورود" else "خرید اشتراک",
                action = if (blockedRequiresLogin) NoticeAction.OpenAuth else NoticeAction.OpenSubscription,
            )
            return
        }
        if (!player.isPlaying) ensurePlaybackService()
        // Pausing goes through fader.skip with pause as the action. Playing calls play() and then
        // fader.resume().
        if (player.isPlaying) {
            val pause = { player.pause() }
            fader.skip(pause)
        } else {
            // After an error or a stop, the player is IDLE and must be prepared again before
            // play() can do anything.
            if (player.playbackState == Player.STATE_IDLE && player.mediaItemCount > 0) {
                player.prepare()
            }
            player.play()
            fader.resume()
        }
        updateSnapshot()
    }

    // Transport skips fade out first and do nothing during an ad, like the mini player's skip.
    fun skipPrevious() {
        if (activeAd == null) fader.skip(PlayerControllerTransportAction(this, 0))
    }

    fun skipNext() {
        if (activeAd == null && player.hasNextMediaItem()) fader.skip(PlayerControllerTransportAction(this, 2))
    }

    /**
     * A negative position is clamped to 0.
     */
    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs.coerceAtLeast(0L))
        updateSnapshot()
    }

    fun toggleShuffle() {
        player.shuffleModeEnabled = !player.shuffleModeEnabled
    }

    // Off, then the whole queue, then one track, then off again.
    fun cycleRepeatMode() {
        player.repeatMode = when (player.repeatMode) {
            Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
    }

    /**
     * Only indexes that exist in the player are accepted.
     */
    fun playQueueItem(index: Int) {
        if (index !in 0 until player.mediaItemCount) return
        PlayerControllerIndexAction(this, 0, index).invoke()
    }

    // The entry list moves with the player's items, so the snapshot keeps each entry's details.
    fun moveQueueItem(fromIndex: Int, toIndex: Int) {
        // Both lists use the same moveMediaItem rule: remove at fromIndex, then insert at toIndex.
        // For example, [A,B,C] moved from 0 to 2 gives [B,C,A].
        if (fromIndex !in queueEntries.indices || toIndex !in queueEntries.indices || fromIndex == toIndex) return
        queueEntries = queueEntries.toMutableList().apply { add(toIndex, removeAt(fromIndex)) }
        player.moveMediaItem(fromIndex, toIndex)
        updateSnapshot()
    }

    fun removeQueueItem(index: Int) {
        // The bound is checked against queueEntries, which matches the player while the two lists
        // stay in step.
        if (index !in queueEntries.indices) return
        queueEntries = queueEntries.filterIndexed { i, _ -> i != index }
        player.removeMediaItem(index)
        updateSnapshot()
    }

    // Drops every entry after the current one.
    fun clearUpcomingQueue() {
        // Example: the current index is 1 in a 5-item queue, so keep = 2 and items 2 through 4 are
        // removed. When the current item is last, nothing happens.
        val keep = player.currentMediaItemIndex + 1
        if (keep >= player.mediaItemCount) return
        queueEntries = queueEntries.take(keep)
        player.removeMediaItems(keep, player.mediaItemCount)
        updateSnapshot()
    }

    fun setSleepTimer(minutes: Int) {
        sleepTimerEndOfTrack = false
        // The target uses elapsedRealtime, so changing the wall clock does not affect it. For
        // example, 15 minutes gives now + 900000 ms. With 0 or negative minutes the target is
        // already reached, and the updateSnapshot call below pauses at once.
        sleepTimerTargetElapsedMs = SystemClock.elapsedRealtime() + minutes * 60_000L
        updateSnapshot()
    }

    fun setSleepTimerEndOfTrack() {
        sleepTimerTargetElapsedMs = null
        sleepTimerEndOfTrack = true
        updateSnapshot()
    }

    fun cancelSleepTimer() {
        sleepTimerTargetElapsedMs = null
        sleepTimerEndOfTrack = false
        updateSnapshot()
    }

    fun skipAd() {
        val ad = activeAd ?: return
        // Example: skipAfterSeconds 5 gives 5000 ms, so a skip is ignored until the ad has run 5
        // seconds. A value of 0 or less makes the ad skippable at once.
        val skipMs = audioAdsConfig.skipAfterSeconds.coerceAtLeast(0) * 1000L
        val elapsed = if (ad.audioUrl.isNotBlank()) adPlayer.currentPosition else noAudioAdElapsedMs
        if (skipMs <= 0L || elapsed >= skipMs) {
            finishAdBreak()
        }
    }

    internal fun applyPreviewPolicy(previewLimitMs: Long?, message: String) {
        // A limit of zero or less becomes null, meaning no limit. Each new policy makes the
        // preview notice available again.
        this.previewLimitMs = previewLimitMs?.takeIf { it > 0L }
        previewMessage = message
        previewTriggered = false
    }

    private fun applyServerGrant(media: ResolvedMedia) {
        // Example: demoSeconds 30 gives a 30000 ms limit. The policy is set only when the limit
        // changes, so repeated resolutions of the same grant do not reset previewTriggered.
        if (media.demoSeconds > 0) {
            val limitMs = media.demoSeconds * 1000L
            if (previewLimitMs != limitMs) {
                applyPreviewPolicy(
                    limitMs,
                    "پیش\u200cنمایش این محتوا به پایان رسید. برای ادامه، اشتراک ویژه تهیه کنید.",
                )
            }
        } else if (media.grant != "direct" && previewLimitMs != null) {
            applyPreviewPolicy(null, "")
        }
    }

    fun enqueue(item: ContentSummary) {
        val contentId = item.id.toString()
        // An ID already queued is ignored, so the queue never holds the same ID twice.
        if (queueEntries.any { it.id == contentId }) return
        val streamUrl = item.playbackUrls.resolve(preferredQualityForCurrentNetwork()).ifBlank { item.streamUrl.ifBlank { item.downloadUrl } }
        if (streamUrl.isBlank()) return
        val localPath = completedDownloads[item.downloadUrl.ifBlank { item.streamUrl }]

        // This must be read before items are added. Only an empty player is prepared and takes
        // this item as its source. Otherwise the item just joins the end of the running queue.
        val wasIdle = player.mediaItemCount == 0
        ensurePlaybackService()
        queueEntries = queueEntries + PlayerQueueEntry(
            id = contentId,
            title = item.title,
            subtitle = item.subtitle,
            lyrics = item.lyrics,
            artworkUrl = item.imageUrl,
            streamUrl = item.streamUrl,
            downloadUrl = item.downloadUrl,
            playbackUrls = item.playbackUrls,
            requiresVip = item.requiresVip,
            categoryIds = item.categoryIds,
            tagIds = item.tagIds,
            artistIds = item.artistIds,
            genreIds = item.genreIds,
            typeSlug = item.typeSlug.ifBlank { item.type },
            sourcePostId = item.id,
            localPath = localPath,
        )
        dailyQuotaMediaIds += contentId
        // playWhenReady is set before adding, so playback starts as soon as the prepared item is
        // ready.
        if (wasIdle) player.playWhenReady = true
        val mediaItem = MediaItem.Builder()
            .setMediaId(contentId)
            .setUri(mediaUriFor(item.downloadUrl.ifBlank { item.streamUrl }, localPath, streamUrl))
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(item.title)
                    .setArtist(item.subtitle)
                    .setArtworkUri(item.imageUrl.takeIf { it.isNotBlank() }?.let(Uri::parse))
                    .build(),
            )
            .build()
        player.addMediaItems(listOf(mediaItem))
        if (wasIdle) player.prepare()
        if (wasIdle) {
            currentSourceTitle = item.title
            currentSourceType = item.type
            currentSourceId = item.id
        }
        updateSnapshot()
    }

    fun enqueue(track: CollectionTrack) {
        // Unlike the content overload, this one computes the local path before checking for a URL,
        // and does not add the ID to dailyQuotaMediaIds.
        if (queueEntries.any { it.id == track.id }) return
        val remoteUrl = track.downloadUrl.ifBlank { track.streamUrl }
        val streamUrl = track.playbackUrls.resolve(preferredQualityForCurrentNetwork()).ifBlank { track.streamUrl.ifBlank { track.downloadUrl } }
        val localPath = track.localPath?.takeIf { it.isNotBlank() } ?: completedDownloads[remoteUrl]
        if (streamUrl.isBlank()) return

        val wasIdle = player.mediaItemCount == 0
        ensurePlaybackService()
        queueEntries = queueEntries + PlayerQueueEntry(
            id = track.id,
            title = track.title,
            subtitle = track.artistNames,
            lyrics = track.lyrics,
            artworkUrl = track.artworkUrl,
            streamUrl = track.streamUrl,
            downloadUrl = track.downloadUrl,
            playbackUrls = track.playbackUrls,
            requiresVip = track.requiresVip,
            categoryIds = track.categoryIds,
            tagIds = track.tagIds,
            artistIds = track.artistIds,
            genreIds = track.genreIds,
            typeSlug = track.typeSlug,
            sourcePostId = track.sourcePostId,
            localPath = localPath,
        )
        if (wasIdle) player.playWhenReady = true
        val item = MediaItem.Builder()
            .setMediaId(track.id)
            .setUri(mediaUriFor(remoteUrl, localPath, streamUrl))
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(track.title)
                    .setArtist(track.artistNames)
                    .setArtworkUri(track.artworkUrl.takeIf { it.isNotBlank() }?.let(Uri::parse))
                    .build(),
            )
            .build()
        player.addMediaItems(listOf(item))
        if (wasIdle) player.prepare()
        if (wasIdle) {
            currentSourceTitle = track.title
            // A blank type slug becomes "single" as the source type.
            currentSourceType = track.typeSlug.ifBlank { "single" }
            currentSourceId = track.sourcePostId
        }
        updateSnapshot()
    }

    /**
     * Returns the liked state after the attempt. A blank media ID gives false; a failed attempt,
     * or a request already in flight, gives the current cached state.
     */
    suspend fun toggleLikeCurrent(): Boolean {
        val mediaId = player.currentMediaItem?.mediaId.orEmpty()
        if (mediaId.isBlank()) return false
        if (!likeToggleMutex.tryLock()) return likedTrackIds.contains(mediaId)
        try {
            return likeCurrentLocked(mediaId)
        } finally {
            likeToggleMutex.unlock()
        }
    }

    /**
     * The post ID comes from the entry at the player's current index. A login token and a positive
     * post ID are both required before the repository is called. The new state is saved to
     * preferences and a notice is posted.
     */
    private suspend fun likeCurrentLocked(mediaId: String): Boolean {
        val sourcePostId = queueEntries.getOrNull(player.currentMediaItemIndex)?.sourcePostId
        val token = preferences.session.first().userToken
        if (token.isBlank()) {
            noticeCenter.post(
                message = "برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید.",
            )
            return likedTrackIds.contains(mediaId)
        }
        if (sourcePostId == null || sourcePostId <= 0L) {
            noticeCenter.post("امکان ثبت لایک برای این مورد وجود ندارد.")
            return likedTrackIds.contains(mediaId)
        }
        // Any exception from the request becomes a notice with the error's user message or the
        // default text, and the cached state is returned.
        val result = runCatching { repository.togglePostLike(token, sourcePostId) }
        return result.fold(
            onSuccess = { liked ->
                preferences.setLikedTrack(mediaId, liked)
                updateSnapshot()
                noticeCenter.post(if (liked) "به علاقه\u200cمندی\u200cها اضافه شد" else "از علاقه\u200cمندی\u200cها حذف شد")
                liked
            },
            onFailure = { error ->
                noticeCenter.post(userMessageOr("ثبت لایک انجام نشد. بعداً دوباره تلاش کنید.", error))
                likedTrackIds.contains(mediaId)
            },
        )
    }

    /**
     * Uses the first artist of the current entry; an entry with no artists returns false without a
     * request.
     */
    suspend fun toggleArtistFollowCurrent(): Boolean {
        val artistId = queueEntries.getOrNull(player.currentMediaItemIndex)?.artistIds?.firstOrNull() ?: return false
        if (!followToggleMutex.tryLock()) return followedArtistIds.contains(artistId)
        try {
            return followArtistLocked(artistId)
        } finally {
            followToggleMutex.unlock()
        }
    }

    private suspend fun followArtistLocked(artistId: Long): Boolean {
        // Same flow as liking: a login is required, the result is saved to preferences, and
        // failures return the cached state.
        val token = preferences.session.first().userToken
        if (token.isBlank()) {
            noticeCenter.post(
                message = "برای دنبال کردن هنرمند ابتدا وارد حساب کاربری شوید.",
            )
            return followedArtistIds.contains(artistId)
        }
        val result = runCatching { repository.toggleArtistFollow(token, artistId) }
        return result.fold(
            onSuccess = { followed ->
                preferences.setArtistFollowed(artistId, followed)
                updateSnapshot()
                noticeCenter.post(
                    if (followed) "هنرمند دنبال شد" else "دنبال کردن هنرمند لغو شد",
                )
                followed
            },
            onFailure = { error ->
                noticeCenter.post(userMessageOr("تغییر وضعیت دنبال\u200cکردن انجام نشد.", error))
                followedArtistIds.contains(artistId)
            },
        )
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // Whatever starts a blocked item is undone here, on every event batch, until its
        // authorization clears blockedMediaId.
        if (activeAd == null && blockedMediaId == player.currentMediaItem?.mediaId && player.isPlaying) {
            player.pause()
        }
        // A repeat transition plays the same item again, so it is not authorized again.
        if (activeAd == null && events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) &&
            lastMediaTransitionReason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT
        ) {
            val mediaId = player.currentMediaItem?.mediaId.orEmpty()
            if (mediaId.isNotBlank()) {
                // The check short-circuits: a one-shot grant is removed only when the ID has no
                // permanent grant.
                if (mediaId in alwaysAuthorizedMediaIds || preauthorizedMediaIds.remove(mediaId)) {
                    completeAuthorizedTransition(player, mediaId)
                } else if (queueEntries.getOrNull(player.currentMediaItemIndex)?.id == mediaId) {
                    val targetIndex = player.currentMediaItemIndex
                    // This is read before the pause below, so the authorization knows whether to
                    // resume playback afterwards.
                    val initiatedByPlay = player.playWhenReady || player.isPlaying
                    val authorizationId = ++transitionAuthorizationId
                    blockedMediaId = mediaId
                    player.pause()
                    authorizeTransition(mediaId, queueEntries[targetIndex], authorizationId, player, initiatedByPlay, targetIndex)
                }
            }
        }
        // When the queue ends with repeat off, autoplay is started.
        if (activeAd == null &&
            events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) &&
            player.playbackState == Player.STATE_ENDED &&
            player.repeatMode == Player.REPEAT_MODE_OFF
        ) {
            autoplayContinuation()
        }
        updateSnapshot()
    }

    // Keeps the item paused until access to it has been confirmed; stale results are ignored.
    private fun authorizeTransition(
        mediaId: String,
        entry: PlayerQueueEntry,
        authorizationId: Long,
        player: Player,
        initiatedByPlay: Boolean,
        targetIndex: Int,
    ) {
        scope.launch {
            // Exceptions from the authorization run are caught here, so they do not reach the
            // scope.
            runCatching { runAuthorizeTransition(mediaId, entry, authorizationId, player, initiatedByPlay, targetIndex) }
        }
    }

    internal fun completeAuthorizedTransition(player: Player, mediaId: String) {
        if (blockedMediaId == mediaId) blockedMediaId = null
        // Only a cached Stream resolution for this exact URI that has not expired is applied as a
        // grant.
        player.currentMediaItem?.localConfiguration?.uri?.toString()?.let { uri ->
            val entry = mediaUrlResolver.cache[mediaUrlResolver.cacheKey(uri, MediaPurpose.Stream)]
            val media = entry?.takeIf { SystemClock.elapsedRealtime() < it.expiresAtElapsedMs }?.media
            media?.let(::applyServerGrant)
        }
        lastAuthorizedIndex = player.currentMediaItemIndex
        if (mediaId != lastTrackedMediaId) {
            lastTrackedMediaId = mediaId
            // Ads count only when they are enabled, the user is eligible, the ads are not limited
            // to non-subscribers or the user is not one, and at least one ad exists.
            if (audioAdsConfig.enabled && audioAdsConfig.eligible &&
                (!audioAdsConfig.onlyForNonSubscribers || !isSubscriber) &&
                audioAdsConfig.ads.isNotEmpty()
            ) {
                // Example: interval 3 lets two new tracks pass; the third brings the counter to 3,
                // resets it to 0 and starts a break. An interval of 0 or less becomes 1, so every
                // new track gets an ad.
                val interval = audioAdsConfig.interval.coerceAtLeast(1)
                tracksPlayedSinceAd += 1
                if (tracksPlayedSinceAd >= interval) {
                    tracksPlayedSinceAd = 0
                    // With sequential rotation and 3 ads, the index cycles 0, 1, 2, 0. It only
                    // advances when an ad is picked.
                    val ad = if (audioAdsConfig.rotation.equals("random", ignoreCase = true)) {
                        audioAdsConfig.ads.randomOrNull(Random(System.nanoTime()))
                    } else {
                        audioAdsConfig.ads.getOrNull(adRotationIndex % audioAdsConfig.ads.size)
                            ?.also { adRotationIndex = (adRotationIndex + 1) % audioAdsConfig.ads.size }
                    }
                    if (ad != null) {
                        if (audioAdsConfig.loggingEnabled) Log.d("AudioAds", "Starting ad break: ${ad.id}")
                        // this.player is the main ExoPlayer; the player parameter may be any
                        // Player passed in.
                        this.player.pause()
                        // The track's own fields are taken first: during the break only the ad
                        // fields change, and a first track would otherwise leave them blank.
                        updateSnapshot()
                        activeAd = ad
                        noAudioAdElapsedMs = 0L
                        // An ad with no audio is not played. Its progress comes from
                        // noAudioAdElapsedMs, which runAdProgressLoop advances.
                        if (ad.audioUrl.isNotBlank()) {
                            adPlayer.setMediaItem(MediaItem.fromUri(ad.audioUrl.asUri()))
                            adPlayer.prepare()
                            adPlayer.playWhenReady = true
                        }
                        updateSnapshot()
                    }
                }
            }
            // Recently played is recorded once for each newly tracked ID, in its own coroutine
            // with errors caught.
            queueEntries.firstOrNull { it.id == mediaId }?.let { entry ->
                scope.launch { runCatching { recordRecentlyPlayed(entry) } }
            }
        }
        // Autoplay starts as soon as the last item is authorized, before it ends. Because
        // autoplayInFlight is then true, the later STATE_ENDED trigger in onEvents does not start
        // a second run.
        if (player.repeatMode == Player.REPEAT_MODE_OFF &&
            player.mediaItemCount > 0 &&
            player.currentMediaItemIndex == player.mediaItemCount - 1
        ) {
            autoplayContinuation()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        lastMediaTransitionReason = reason
        // Only AUTO transitions, where a track ended by itself, trigger the end-of-track timer;
        // seeks and skips do not.
        if (sleepTimerEndOfTrack && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            sleepTimerEndOfTrack = false
            player.pause()
            updateSnapshot()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors during an ad are ignored.
        if (activeAd != null) return
        // The cause chain is searched, because a denial from MediaUrlResolver can arrive wrapped
        // inside the PlaybackException.
        val accessError = generateSequence<Throwable>(error) { it.cause }
            .filterIsInstance<MediaAccessDeniedException>()
            .firstOrNull()
        if (accessError != null) {
            accessPolicyRepository.refreshSubscription()
            val requiresLogin = accessError.requiresLogin
            noticeCenter.post(
                message = accessError.message,
                actionLabel = if (requiresLogin) "ورود" else "خرید اشتراک",
                action = if (requiresLogin) NoticeAction.OpenAuth else NoticeAction.OpenSubscription,
            )
            updateSnapshot()
            return
        }
        val failedIndex = player.currentMediaItemIndex
        val failedEntry = queueEntries.getOrNull(failedIndex) ?: return
        // An entry that was already repaired once gets no second repair.
        if (failedEntry.id == repairedOfflineMediaId) return
        val remoteUrl = failedEntry.downloadUrl.ifBlank { failedEntry.streamUrl }
        val action = NoticeAction.OpenDownloads
        // With no local file, the error came from streaming. A notice is shown only for network
        // I/O errors while offline; nothing else is done.
        if (failedEntry.localPath.isNullOrBlank() && !completedDownloads.containsKey(remoteUrl)) {
            when (error.errorCode) {
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
                -> if (!connectivity.isOnline.value) {
                    noticeCenter.post(
                        message = "در حالت آفلاین فقط آهنگ\u200cهای دانلودشده قابل پخش هستند.",
                        actionLabel = "دانلودها",
                        action = action,
                    )
                }
            }
            return
        }
        // Recorded before the switch, so an error from the online stream itself returns early
        // above.
        repairedOfflineMediaId = failedEntry.id
        val streamUrl = failedEntry.playbackUrls.resolve(preferredQualityForCurrentNetwork())
            .ifBlank { failedEntry.streamUrl.ifBlank { failedEntry.downloadUrl } }
        if (streamUrl.isNotBlank()) {
            // Position and play state are read before replaceMediaItem and prepare, so the online
            // item resumes at the same point.
            val resumePosition = player.currentPosition.coerceAtLeast(0L)
            val resumePlaying = player.playWhenReady
            // The downloaded file is gone: switch the item to the online stream at the same position.
            val localItem = player.getMediaItemAt(failedIndex)
                .buildUpon()
                .setUri(streamUrl.asUri())
                .build()
            player.replaceMediaItem(failedIndex, localItem)
            player.prepare()
            player.seekTo(failedIndex, resumePosition)
            player.playWhenReady = resumePlaying
        }
        // The redownload runs in the background with errors caught. The notice below is posted
        // even when no stream URL was found.
        if (remoteUrl.isNotBlank()) {
            scope.launch { runCatching { downloadRepository.redownload(remoteUrl) } }
        }
        noticeCenter.post(
            message = "فایل دانلود\u200cشده «${failedEntry.title}» روی گوشی نبود؛ در حال پخش آنلاین و دانلود دوباره",
            actionLabel = "دانلودها",
            action = action,
        )
        updateSnapshot()
    }

    private fun autoplayContinuation() {
        if (autoplayInFlight) return
        // The last queued entry seeds the continuation; an empty queue starts nothing.
        val seed = queueEntries.lastOrNull() ?: return
        autoplayInFlight = true
        scope.launch { runAutoplayContinuation(seed) }
    }

    private fun ensurePlaybackService() {
        // Called before each playback start. When the service is already running, Android delivers
        // the new intent to that same service.
        appContext.startService(Intent(appContext, PlaybackService::class.java))
    }

    internal fun finishAdBreak() {
        val ad = activeAd ?: return
        if (audioAdsConfig.loggingEnabled) Log.d("AudioAds", "Finished ad break: ${ad.id}")
        // activeAd must be cleared before pendingPlayback runs, or the replayed playCollection or
        // playContent would defer itself again. Without a pending request, the main player
        // resumes.
        activeAd = null
        adPlayer.stop()
        adPlayer.clearMediaItems()
        pendingPlayback?.also { pendingPlayback = null }?.invoke() ?: player.play()
        updateSnapshot()
    }

    internal fun updateSnapshot() {
        activeAd?.let { ad ->
            val isAudioAd = ad.audioUrl.isNotBlank()
            // A no-audio ad's length is derived from the skip delay. For example, skipAfterSeconds
            // 5 gives 10000 ms, and 0 gives 8000 ms. An audio ad with an unknown duration reports
            // 0.
            val adDuration = if (isAudioAd) adPlayer.duration.takeIf { it > 0L } ?: 0L else {
                val seconds = audioAdsConfig.skipAfterSeconds.coerceAtLeast(0)
                if (seconds > 0) (seconds + 5) * 1_000L else 8_000L
            }
            val adPosition = if (isAudioAd) adPlayer.currentPosition.coerceAtLeast(0L) else noAudioAdElapsedMs
            // The ad branch returns early, so the sleep timer and preview limit are not checked
            // during a break.
            val skipMs = audioAdsConfig.skipAfterSeconds.coerceAtLeast(0) * 1000L
            val current = _snapshot.value
            _snapshot.value = current.copy(
                currentAd = ad,
                adProgressMs = adPosition,
                adDurationMs = adDuration,
                adSkipAvailable = skipMs <= 0L || adPosition >= skipMs,
                adSkipAfterSeconds = audioAdsConfig.skipAfterSeconds.coerceAtLeast(0),
            )
            return
        }
        // The timer is cleared when it fires, so it pauses only once. The one-second ticker calls
        // this method, which is how the timer gets checked.
        if (sleepTimerTargetElapsedMs != null && SystemClock.elapsedRealtime() >= sleepTimerTargetElapsedMs!!) {
            sleepTimerTargetElapsedMs = null
            player.pause()
        }
        val sleepRemainingMs = sleepTimerTargetElapsedMs?.let { target ->
            (target - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        }
        // Example: with a limit of 30000, a playing position of 30500 pauses and seeks back to
        // 30000. The notice is posted only on the first hit of this policy.
        previewLimitMs?.let { previewMs ->
            if (player.isPlaying && player.currentPosition >= previewMs) {
                player.pause()
                player.seekTo(previewMs)
                if (!previewTriggered) {
                    previewTriggered = true
                    if (previewMessage.isNotBlank()) noticeCenter.post(previewMessage)
                }
            }
        }
        val metadata = player.currentMediaItem?.mediaMetadata
        // When queueEntries is out of step with the player, the queue is rebuilt from each item's
        // ID and metadata, with every other field left empty.
        val mappedQueue = queueEntries
            .takeIf { it.size == player.mediaItemCount }
            ?: List(player.mediaItemCount) { index ->
                val item = player.getMediaItemAt(index)
                val itemMetadata = item.mediaMetadata
                PlayerQueueEntry(
                    id = item.mediaId,
                    title = itemMetadata.title?.toString().orEmpty(),
                    subtitle = itemMetadata.artist?.toString().orEmpty(),
                    lyrics = "",
                    artworkUrl = itemMetadata.artworkUri?.toString().orEmpty(),
                    streamUrl = "",
                    downloadUrl = "",
                    playbackUrls = PlaybackSourceUrls(),
                    requiresVip = false,
                    categoryIds = emptyList(),
                    tagIds = emptyList(),
                    artistIds = emptyList(),
                    genreIds = emptyList(),
                    typeSlug = "",
                    sourcePostId = null,
                    localPath = null,
                )
            }
        val currentMediaId = player.currentMediaItem?.mediaId.orEmpty()
        val currentArtistId = mappedQueue.getOrNull(player.currentMediaItemIndex)?.artistIds?.firstOrNull()
        // This full rebuild passes no ad fields, so after finishAdBreak they take PlayerSnapshot's
        // default values.
        _snapshot.value = PlayerSnapshot(
            title = metadata?.title?.toString().orEmpty(),
            subtitle = metadata?.artist?.toString().orEmpty(),
            artworkUrl = metadata?.artworkUri?.toString().orEmpty(),
            sourceTitle = currentSourceTitle,
            sourceType = currentSourceType,
            sourceId = currentSourceId,
            currentMediaId = currentMediaId,
            isLiked = currentMediaId.isNotBlank() && likedTrackIds.contains(currentMediaId),
            currentArtistId = currentArtistId,
            isArtistFollowed = currentArtistId != null && followedArtistIds.contains(currentArtistId),
            isPlaying = player.isPlaying,
            currentIndex = player.currentMediaItemIndex.coerceAtLeast(0),
            queueSize = player.mediaItemCount,
            progressMs = player.currentPosition.coerceAtLeast(0L),
            bufferedMs = player.bufferedPosition.coerceAtLeast(0L),
            durationMs = player.duration.takeIf { it > 0L } ?: 0L,
            shuffleEnabled = player.shuffleModeEnabled,
            repeatMode = player.repeatMode,
            sleepTimerRemainingMs = sleepRemainingMs,
            sleepTimerEndOfTrack = sleepTimerEndOfTrack,
            queue = mappedQueue,
        )
    }

    internal fun preferredQualityForCurrentNetwork(): PlaybackQualityOption {
        // Without an active network or its capabilities, the Wi-Fi quality is used.
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return wifiPlaybackQuality
        // Wi-Fi is checked first, so a network with both transports counts as Wi-Fi. Any other
        // transport also gets the Wi-Fi quality.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> wifiPlaybackQuality
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> mobilePlaybackQuality
            else -> wifiPlaybackQuality
        }
    }

    fun mediaUriFor(remoteUrl: String, localPath: String?, fallbackUrl: String): Uri {
        // Order of choice: a non-blank local path, then a finished download for remoteUrl, then
        // the fallback URL.
        return (localPath?.takeIf { it.isNotBlank() } ?: completedDownloads[remoteUrl])?.let(Uri::parse)
            ?: fallbackUrl.asUri()
    }

    companion object {
        private fun String.asUri(): Uri =
            if (startsWith("file://")) Uri.parse(this) else Uri.parse(this)
    }
}
