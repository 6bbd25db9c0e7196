/*
 * Polls every 500 ms and ends the active ad break when its ad player reaches STATE_ENDED, or after
 * a timed wait for an ad with no audio. It republishes the snapshot on each tick.
 */
package com.cydedex.app.core.player

import androidx.media3.common.Player
import kotlinx.coroutines.delay

internal suspend fun PlayerController.runAdProgressLoop() {
    while (true) {
        val ad = activeAd
        if (ad != null) {
            if (ad.audioUrl.isBlank()) {
                noAudioAdElapsedMs += 500L
                // For example, skipAfterSeconds 10 gives 15,000 ms; zero or negative falls back to
                // 8,000 ms.
                val skipAfterSeconds = audioAdsConfig.skipAfterSeconds.coerceAtLeast(0).takeIf { it > 0 }?.plus(5)
                val minimumSkipDelayMs = skipAfterSeconds?.times(1_000L) ?: 8_000L
                if (noAudioAdElapsedMs >= minimumSkipDelayMs) {
                    finishAdBreak()
                }
            } else if (adPlayer.playbackState == Player.STATE_ENDED) {
                finishAdBreak()
            }
        }
        updateSnapshot()
        delay(500)
    }
}
