/*
 * Collects each settings emission and copies the Wi-Fi quality, mobile quality and fade flag into
 * the controller. When quality changed, it points the other queued media items at URLs for the new
 * quality. collectLatest drops an unfinished pass when newer settings arrive.
 */
package com.cydedex.app.core.player

import kotlinx.coroutines.flow.collectLatest

/** Watches `AppPreferences.settings` and reacts to changed quality / crossfade preferences. */
internal class PlayerSettingsObserver(private val controller: PlayerController) {

    /** Streams until the parent scope is cancelled. */
    suspend fun observe() {
        controller.preferences.settings.collectLatest { settings ->
            val qualityChanged = controller.wifiPlaybackQuality != settings.wifiPlaybackQuality ||
                controller.mobilePlaybackQuality != settings.mobilePlaybackQuality
            // These writes must come after qualityChanged is computed, or the change would never
            // be seen.
            controller.wifiPlaybackQuality = settings.wifiPlaybackQuality
            controller.mobilePlaybackQuality = settings.mobilePlaybackQuality

            // Crossfade ([fadeTransitions]); when switched off, cancel any running fade.
            if (controller.fader.enabled != settings.fadeTransitions) {
                controller.fader.enabled = settings.fadeTransitions
                if (!settings.fadeTransitions) controller.fader.cancel()
            }

            // Indexes are shared between queueEntries and the player, so the rewrite needs both
            // lists to be the same size.
            if (!qualityChanged || controller.queueEntries.isEmpty() || controller.queueEntries.size != controller.player.mediaItemCount) {
                return@collectLatest
            }
            val quality = controller.preferredQualityForCurrentNetwork()
            // The playing item keeps its URI, so it is not interrupted.
            val currentIndex = controller.player.currentMediaItemIndex
            controller.queueEntries.forEachIndexed { index, entry ->
                if (index == currentIndex) return@forEachIndexed
                // Tries the quality URL, then streamUrl, then downloadUrl. An entry with none of
                // them is skipped.
                val resolvedUrl = entry.playbackUrls.resolve(quality).ifBlank { entry.streamUrl }.ifBlank { entry.downloadUrl }
                if (resolvedUrl.isBlank()) return@forEachIndexed
                val sourceUrl = entry.downloadUrl.ifBlank { entry.streamUrl }
                val uri = controller.mediaUriFor(sourceUrl, entry.localPath, resolvedUrl)
                val existingItem = controller.player.getMediaItemAt(index)
                if (existingItem.localConfiguration?.uri != uri) {
                    controller.player.replaceMediaItem(index, existingItem.buildUpon().setUri(uri).build())
                }
            }
        }
    }
}
