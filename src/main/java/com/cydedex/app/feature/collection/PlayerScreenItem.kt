/*
 * Builds the lower part of the player screen as a single lazy-list item. It has a top row with a
 * sleep-timer chip and a queue button, followed by the lyrics card and the artist panel. The class
 * receives the current entry, colors, callbacks and state holders from its caller. Because invoke
 * reads snapshot and artistPanelState through their values, the item recomposes when either state
 * changes. Taps only set the two MutableState flags or launch controller work on the given
 * coroutine scope.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.QueueMusic
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Constructor values stay fixed for an instance. Only the State and MutableState fields carry
 * values that change between recompositions.
 */
internal class PlayerScreenItem(
    private val currentEntry: PlayerQueueEntry?,
    private val palette: ArtworkPalette,
    private val coroutineScope: CoroutineScope,
    private val playerController: PlayerController,
    private val onArtistClick: (Long) -> Unit,
    private val onOpenArchive: (Map<String, String>) -> Unit,
    private val onContentClick: (ContentSection, ContentSummary) -> Unit,
    private val artistViewModel: PlayerArtistViewModel,
    private val showArtistCard: Boolean,
    private val showArtistRelated: Boolean,
    private val isSleepTimerVisible: MutableState<Boolean>,
    private val isQueueVisible: MutableState<Boolean>,
    private val snapshot: State<PlayerSnapshot>,
    private val artistPanelState: State<PlayerArtistUiState>,
) {
    /**
     * Needs a LazyItemScope receiver, so it can only be called inside a lazy list item block. The
     * scope itself is not used in the body.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // navigationBarsPadding keeps the artist panel, the last child, above the system
        // navigation bar. Each child is separated by 16dp.
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // SpaceBetween pushes the timer chip to one edge and the queue button to the other.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A sleep timer is running either with a countdown or until the end of the current track.
                val isSleepTimerActive =
                    snapshot.value.sleepTimerRemainingMs != null || snapshot.value.sleepTimerEndOfTrack
                // A 999dp corner radius is clamped to half the row height, which gives a pill
                // shape. clip comes before clickable so the press feedback stays inside the pill.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .clickable { isSleepTimerVisible.value = true }
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Timer,
                        contentDescription = "زمان‌سنج خواب",
                        tint = if (isSleepTimerActive) palette.accentStrong else palette.textPrimary,
                    )
                    // When no timer is active, the row shows only the icon in the primary text
                    // color.
                    if (isSleepTimerActive) {
                        // Copied to a local so the null check below can smart-cast it. For
                        // example, if there is no countdown but end-of-track is set, the fixed
                        // end-of-track label is shown instead of a time.
                        val sleepTimerRemainingMs = snapshot.value.sleepTimerRemainingMs
                        Text(
                            text = if (sleepTimerRemainingMs != null) {
                                formatMillis(sleepTimerRemainingMs)
                            } else {
                                "پایان آهنگ"
                            },
                            color = palette.accentStrong,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
                // Opening the queue only sets the flag. Showing the queue depends on whatever
                // reads isQueueVisible.
                PlayerMetaButton(
                    { isQueueVisible.value = true },
                    palette.textPrimary,
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.QueueMusic,
                        contentDescription = null,
                        tint = palette.textPrimary,
                    )
                }
            }
            // Passes an empty string when there is no current entry or the entry has no lyrics.
            LyricsCard(currentEntry?.lyrics ?: "", palette)
            // Arguments are passed positionally, so their order must match PlayerArtistPanel's
            // parameters. The followed flag comes from the player snapshot, not from
            // artistPanelState. The follow toggle is launched on coroutineScope, so the click
            // handler returns right away.
            PlayerArtistPanel(
                artistPanelState.value,
                palette,
                snapshot.value.isArtistFollowed,
                { coroutineScope.launch { playerController.toggleArtistFollowCurrent() } },
                onArtistClick,
                onOpenArchive,
                onContentClick,
                artistViewModel::retry,
                Modifier,
                currentEntry?.sourcePostId,
                showArtistCard,
                showArtistRelated,
            )
        }
    }
}
