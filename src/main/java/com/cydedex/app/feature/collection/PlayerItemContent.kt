/*
 * Draws the player's track header and seek section. A header row shows the title, a subtitle that
 * can open the artist, and buttons for liking the track and opening more options. Below it, a
 * left-to-right slider with position, buffer percentage and duration labels follows. Text and
 * icons read the snapshot State during composition, so they follow its changes. The progress,
 * buffer, position and duration values are fixed when the object is built. Dragging the slider
 * writes a millisecond target into the shared sliderValue, and releasing it seeks to that target
 * and then resets it to -1.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * sliderValue is shared with whoever builds this object: it holds the drag target in milliseconds,
 * or -1 when no drag is in progress. isOptionsVisible is only ever set to true here, so closing
 * the options is left to its other holders.
 */
internal class PlayerItemContent(
    private val palette: ArtworkPalette,
    private val snapshot: State<PlayerSnapshot>,
    private val onArtistClick: (Long) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val playerController: PlayerController,
    private val isOptionsVisible: MutableState<Boolean>,
    private val progressFraction: Float,
    private val bufferedFraction: Float,
    private val effectivePosition: Float,
    private val durationMs: Long,
    private val sliderValue: MutableFloatState
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1.0f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = snapshot.value.title.ifBlank { "بدون عنوان" },
                        style = MaterialTheme.typography.titleLarge,
                        color = palette.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = snapshot.value.subtitle.ifBlank { snapshot.value.sourceTitle.ifBlank { "گوشه" } },
                        style = MaterialTheme.typography.bodyMedium,
                        color = palette.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = snapshot.value.currentArtistId?.let { artistId ->
                            Modifier.clickable {
                                // Passes the id captured when this modifier was built, which is
                                // the id of the snapshot read in this composition.
                                onArtistClick.invoke(artistId)}
                        } ?: Modifier
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                ) {
                    // Copies the properties into locals for the click lambda to capture; this does
                    // not change behaviour.
                    val coroutineScope = coroutineScope
                    val playerController = playerController
                    PlayerMetaButton(
                        onClick = { coroutineScope.launch {
                            playerController.toggleLikeCurrent()
                        } },
                        tint = if (snapshot.value.isLiked) Color(0xFFFF5B79) else palette.textPrimary,
                        icon = {
                            Icon(
                                imageVector = if (snapshot.value.isLiked) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
                                contentDescription = if (snapshot.value.isLiked) "حذف از علاقه‌مندی‌ها" else "پسندیدن",
                                tint = if (snapshot.value.isLiked) Color(0xFFFF5B79) else palette.textPrimary
                            )
                        }
                    )
                    // Only raises the flag; showing the options depends on whoever observes
                    // isOptionsVisible.
                    PlayerMetaButton(
                        onClick = { isOptionsVisible.value = true },
                        tint = palette.textPrimary,
                        icon = {
                            Icon(
                                imageVector = Icons.Rounded.MoreVert,
                                contentDescription = "گزینه‌های بیشتر",
                                tint = palette.textPrimary
                            )
                        }
                    )
                }
            }
            // The seek bar and time labels always read left to right.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The thumb position comes from progressFraction, a value fixed when this
                    // object was built. While dragging, only sliderValue changes, so the thumb
                    // moves only when new content is built from it.
                    Slider(
                        value = progressFraction,
                        onValueChange = { value: Float ->
                            sliderValue.floatValue = value * max(1L, durationMs).toFloat()
                        },
                        onValueChangeFinished = {
                            playerController.seekTo(sliderValue.floatValue.toLong())
                            // A negative target marks that no drag is in progress.
                            sliderValue.floatValue = -1f
                        },
                        colors = SliderDefaults.colors(
                            thumbColor = palette.accentStrong,
                            activeTrackColor = palette.accentStrong,
                            inactiveTrackColor = palette.line.copy(alpha = 0.45f)
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // effectivePosition is truncated to whole milliseconds before formatting.
                        Text(
                            text = formatMs(effectivePosition.toLong()),
                            style = MaterialTheme.typography.bodySmall,
                            color = palette.textSecondary
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "بافر",
                                style = MaterialTheme.typography.labelSmall,
                                color = palette.textSecondary
                            )
                            // The buffer fraction is clamped, scaled and truncated. For example,
                            // 0.734 shows 73 and 1.2 shows 100, followed by a percent sign.
                            Text(
                                text = "${(bufferedFraction.coerceIn(0.0f, 1.0f) * 100).toInt()}٪",
                                style = MaterialTheme.typography.labelSmall,
                                color = palette.textSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                        Text(
                            text = formatMs(durationMs),
                            style = MaterialTheme.typography.bodySmall,
                            color = palette.textSecondary
                        )
                    }
                }
            }
        }
    }
}

// Formats a millisecond position as m:ss.
private fun formatMs(ms: Long): String {
    // Integer division drops partial seconds, and negative inputs clamp to zero, so -500 ms gives
    // 0:00.
    val totalSeconds = (ms / 1000).coerceAtLeast(0L)
    // Minutes are not rolled into hours. For example, 125000 ms gives 2:05 and 3725000 ms gives
    // 62:05.
    return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
}
