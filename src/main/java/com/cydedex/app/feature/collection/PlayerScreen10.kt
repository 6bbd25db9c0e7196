/*
 * Draws the full-screen player as a sheet that shrinks, fades and slides with a downward drag. The
 * sheet sits over a blurred copy of the current artwork and a palette-tinted gradient. The
 * constructor captures every state holder and callback. Content reads the drag and animation
 * values while drawing, and passes the rest unchanged to playerListContent, which fills the
 * scrolling list. The list's scroll deltas also pass through dismissNestedScroll.
 */
package com.cydedex.app.feature.collection

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.theme.ArtworkPalette
import com.cydedex.app.ui.theme.appBackground

/**
 * Keeps no state of its own. Plain values such as dragProgress, progressFraction and durationMs
 * are fixed for the instance's life, while the State holders update in place.
 */
class PlayerScreen10(
    private val dragProgress: Float,
    private val dragOffsetY: androidx.compose.runtime.MutableFloatState,
    private val sheetShape: androidx.compose.runtime.State<Dp>,
    private val backgroundAlpha: androidx.compose.runtime.State<Float>,
    private val palette: ArtworkPalette,
    private val dismissNestedScroll: NestedScrollConnection,
    private val playerListState: androidx.compose.foundation.lazy.LazyListState,
    private val onDismiss: () -> Unit,
    private val snapshot: State<PlayerSnapshot>,
    private val artworkScale: androidx.compose.runtime.State<Float>,
    private val playerController: com.cydedex.app.core.player.PlayerController,
    private val context: android.content.Context,
    private val onArtistClick: (Long) -> Unit,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val isOptionsVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val progressFraction: Float,
    private val bufferedFraction: Float,
    private val effectivePosition: Float,
    private val durationMs: Long,
    private val sliderValue: androidx.compose.runtime.MutableFloatState,
    private val isSleepTimerVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val isQueueVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val currentEntry: PlayerQueueEntry?,
    private val artistPanelState: State<PlayerArtistUiState>,
    private val onOpenArchive: (Map<String, String>) -> Unit,
    private val onContentClick: (ContentSection, ContentSummary) -> Unit,
    private val artistViewModel: PlayerArtistViewModel,
    private val showArtistCard: Boolean,
    private val showArtistRelated: Boolean
) {
    // As an extension on AnimatedVisibilityScope, Content can only be called where such a scope is
    // the receiver.
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The transparent colour lets the inner Box supply the background. Only the top corners
        // round, by sheetShape's current radius, so the bottom edge stays square.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Clamped so an overshooting drag cannot push scale or alpha past their end
                    // values: 1.3 becomes 1, giving scale 0.94 and alpha 0.88.
                    val progress = dragProgress.coerceIn(0f, 1f)
                    // The offset applies only while progress is positive, so a dragOffsetY left
                    // over at progress 0 does not shift the sheet.
                    translationY = if (progress > 0f) dragOffsetY.floatValue else 0f
                    // At progress 0.5 both axes scale to lerp(1, 0.94, 0.5) = 0.97, which keeps
                    // the sheet's aspect ratio.
                    scaleX = lerp(1f, 0.94f, progress)
                    scaleY = lerp(1f, 0.94f, progress)
                    // At progress 0.5 this gives 0.94.
                    alpha = lerp(1f, 0.88f, progress)
                },
            shape = RoundedCornerShape(topStart = sheetShape.value, topEnd = sheetShape.value, bottomStart = 0.dp, bottomEnd = 0.dp),
            color = Color.Transparent,
        ) {
            // Children draw in order, so the artwork is the bottom layer, the gradient covers it
            // and the list sits on top.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(appBackground),
            ) {
                // Reads snapshot.value during composition, so a new artwork URL recomposes this
                // layer.
                Artwork(
                    snapshot.value.artworkUrl,
                    Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Because backgroundAlpha is read inside the graphicsLayer block, its
                            // changes update the layer without recomposing Artwork.
                            alpha = backgroundAlpha.value
                        }
                        .blur(68.dp),
                )
                // The stops run from nearly opaque palette tints at the top to a fully opaque dark
                // colour at the bottom, so the blurred artwork shows only faintly.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    palette.topGlow.copy(alpha = 0.94f),
                                    palette.deepGlow.copy(alpha = 0.96f),
                                    palette.containerEnd.copy(alpha = 0.99f),
                                    Color(0xFF090A0C),
                                ),
                            ),
                        ),
                )
                // The padding leaves 12 dp above the first item and 34 dp below the last, with
                // items spaced 18 dp apart.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(dismissNestedScroll),
                    state = playerListState,
                    contentPadding = PaddingValues(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 34.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    // These arguments are positional, so their order must follow
                    // playerListContent's parameters rather than the constructor's. The
                    // sleep-timer, queue and artist-panel holders come last here.
                    playerListContent(
                        onDismiss,
                        palette,
                        snapshot,
                        artworkScale,
                        playerController,
                        context,
                        onArtistClick,
                        coroutineScope,
                        isOptionsVisible,
                        progressFraction,
                        bufferedFraction,
                        effectivePosition,
                        durationMs,
                        sliderValue,
                        currentEntry,
                        onOpenArchive,
                        onContentClick,
                        artistViewModel,
                        showArtistCard,
                        showArtistRelated,
                        isSleepTimerVisible,
                        isQueueVisible,
                        artistPanelState,
                    )
                }
            }
        }
    }

}
