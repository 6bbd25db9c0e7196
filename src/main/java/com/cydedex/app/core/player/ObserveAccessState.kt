/*
 * Clears all playback, ad and authorization state whenever the access policy emits a new state, so
 * nothing prepared under the old state carries over. Because collection uses collectLatest, a
 * newer state cancels a reset still suspended in its main-dispatcher player clear. A failure in
 * that clear is only logged. The snapshot is published last, once every field is reset.
 */
package com.cydedex.app.core.player

import androidx.media3.common.Player
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal suspend fun PlayerController.observeAccessState() {
    accessPolicyRepository.state.collectLatest { state ->
        logDebug("Access state changed: isSignedIn=${state.isSignedIn}, hasAd=${state.hasAd}, isManager=${state.isManager}, hasActiveEntitlement=${state.hasActiveEntitlement}")
        if (player.playbackState != Player.STATE_IDLE) player.playWhenReady = false
        noticeCenter.clear()
        previewClippingMediaSource = null
        withContext(dispatchers.main) {
            try {
                player.clearMediaItems()
            } catch (error: Exception) {
                logWarn("Ignored player clear failure after access-state change", error)
            }
        }
        // Bumping the id makes any runAuthorizeTransition still in flight return without acting,
        // since its transitionId no longer matches.
        transitionAuthorizationId += 1
        adPlayer.stop()
        activeAd = null
        pendingAdQueue = null
        pendingAdQueueCursor = 0
        pendingAds.clear()
        preRollAdShown = false
        postRollAdShown = false
        pendingAccessMediaId = null
        blockedMediaId = null
        blockedRequiresLogin = false
        preauthorizedMediaIds.clear()
        trustedMediaSources = ImmutableMap.of()
        availableMediaUrls = ImmutableSet.of()
        // -1 leaves runAuthorizeTransition with no valid fallback index to seek back to.
        lastAuthorizedIndex = -1
        lastAcceptedTransitionIndex = -1
        previewedMediaIds.clear()
        showPreRollLoading = false
        queueEntries = ImmutableList.of()
        noAudioAdElapsedMs = 0L
        sleepAtEndOfBreak = false
        updateSnapshot()
    }
}
