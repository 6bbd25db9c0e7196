/*
 * Builds the player screen's lazy list. A top bar item always comes first, followed by either the
 * ad items or the regular player items, depending on whether the current snapshot carries an ad.
 * The class holds the state objects, callbacks and precomputed values that the child composables
 * need, and passes them straight through when it is invoked on a LazyListScope. The branch reads
 * snapshotState.value while the list is built, so the layout switches between ad and track
 * whenever currentAd changes and the list is rebuilt.
 */
package com.cydedex.app.feature.collection

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlinx.coroutines.CoroutineScope

/**
 * Plain values such as progressFraction, durationMs, liked and canRemove are fixed for each
 * instance, while the State holders are read when the items compose.
 */
private class PlayerScreenLazyContent(
    private val onAction: () -> Unit,
    private val palette: ArtworkPalette,
    private val snapshotState: MutableState<PlayerSnapshot>,
    private val adState: State<*>,
    private val playerController: PlayerController,
    private val context: Context,
    private val onSeek: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val timerState: MutableState<*>,
    private val progressFraction: Float,
    private val bufferedFraction: Float,
    private val effectivePosition: Float,
    private val durationMs: Long,
    private val sliderValue: MutableFloatState,
    private val entry: PlayerQueueEntry,
    private val onEntryClick: (Any?) -> Unit,
    private val onReorder: (Any?, Any?) -> Unit,
    private val artistViewModel: PlayerArtistViewModel,
    private val liked: Boolean,
    private val canRemove: Boolean,
    private val expandedState: MutableState<*>,
    private val menuState: MutableState<*>,
    private val dialogState: MutableState<*>,
) {
    /**
     * Adds items in a fixed order: the top bar, then either two ad items (ad content, ad info) or
     * four player items (artwork, progress, controls, track actions).
     */
    operator fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item {
            PlayerScreenTopBar(onAction, palette, snapshotState)
        }
        // While an ad is playing, its items replace the regular player items
        if (snapshotState.value.currentAd != null) {
            // The state is read a second time here. If currentAd has become null since the check,
            // an AudioAd with every field empty is used, so both ad items still receive a non-null
            // ad.
            val currentAd = snapshotState.value.currentAd ?: AudioAd("", "", "", "", "", "", "")
            LazyColumn.item {
                PlayerScreenAdContent(
                    ad = currentAd,
                    adState = adState,
                    playerController = playerController,
                    snapshotState = snapshotState,
                )
            }
            LazyColumn.item {
                AdInfoSection(currentAd, palette, context, snapshotState)
            }
        } else {
            LazyColumn.item {
                PlayerScreenArtwork(adState, snapshotState)
            }
            LazyColumn.item {
                // The progress section receives the fractions and position already computed by the
                // caller, together with the shared sliderValue that the slider row writes during a
                // drag.
                PlayerScreenProgressSection(palette, snapshotState, onSeek, scope, playerController, timerState, progressFraction, bufferedFraction, effectivePosition, durationMs, sliderValue)
            }
            LazyColumn.item {
                PlayerScreenControls(playerController, palette, snapshotState)
            }
            LazyColumn.item {
                PlayerScreenTrackActions(entry, palette, scope, playerController, onSeek, onEntryClick, onReorder, artistViewModel, liked, canRemove, expandedState, menuState, snapshotState, dialogState)
            }
        }
    }
}
