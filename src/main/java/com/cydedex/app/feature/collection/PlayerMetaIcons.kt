/*
 * Draws one of three player icons chosen by an integer kind. Each icon reads the snapshot State
 * during composition, so its glyph and tint follow playback changes. The shuffle and like icons
 * switch tint, and the like icon also switches glyph and description, on a boolean flag. The
 * repeat icon crossfades whenever repeatMode changes.
 */
package com.cydedex.app.feature.collection

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.ui.theme.ArtworkPalette

// kind: 0 draws the shuffle icon, 1 the like icon, anything else the animated repeat icon.
internal class PlayerMetaIcons(
    private val palette: ArtworkPalette,
    private val snapshot: State<PlayerSnapshot>,
    private val kind: Int
) {

    /**
     * Takes its arguments in the reverse order of the primary constructor and fixes kind at 2, so
     * instances built this way always draw the repeat icon.
     */
    constructor(snapshot: State<PlayerSnapshot>, palette: ArtworkPalette) : this(palette, snapshot, 2)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Shuffle uses the strong accent when enabled and the primary text color
                // otherwise.
                Icon(
                    imageVector = Icons.Rounded.Shuffle,
                    contentDescription = "ترتیب تصادفی",
                    tint = if (snapshot.value.shuffleEnabled) palette.accentStrong else palette.textPrimary
                )
            }

            1 -> {
                // The tint is computed once and shared by the icon, matching the fixed liked color
                // used in PlayerItemContent.
                val tint = if (snapshot.value.isLiked) Color(0xFFFF5B79) else palette.textPrimary
                Icon(
                    imageVector = if (snapshot.value.isLiked) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
                    contentDescription = if (snapshot.value.isLiked) "حذف از علاقه‌مندی‌ها" else "پسندیدن",
                    tint = tint
                )
            }

            else -> {
                // Each repeatMode value gets its own content slot. The lambda draws from mode
                // rather than the snapshot, so the outgoing icon keeps its old glyph while it
                // fades out.
                AnimatedContent(
                    targetState = snapshot.value.repeatMode,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "player-repeat-icon"
                ) { mode ->
                    Icon(
                        imageVector = playerRepeatIcon(mode = mode),
                        contentDescription = "تغییر حالت تکرار",
                        tint = palette.textPrimary
                    )
                }
            }
        }
    }
}
