/*
 * Supplies the body of a collection hero area as a Composer/changed-flags function, drawing one of
 * two layouts chosen by which secondary constructor built it. Both constructors feed the private
 * one, which keeps a variant code, the palette or artist as an untyped subject, a boolean and two
 * callbacks. invoke casts the subject back according to the variant, so a subject of the other
 * type would throw ClassCastException. In each layout the body is skipped through skipToGroupEnd
 * only when the low two bits of changed equal 2 and the composer reports skipping; in every other
 * case the whole layout is emitted again.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.AppPrimarySoft
import com.cydedex.app.ui.theme.ArtworkPalette
import com.cydedex.app.ui.theme.MusicSaraTokens

// Variant 0 draws the hero's play/shuffle row, variant 1 an artist card with a follow button.
internal class CollectionHeroBody private constructor(
    private val variant: Int,
    private val subject: Any,
    private val isPlaying: Boolean,
    private val onPlayPause: () -> Unit,
    private val onShuffle: () -> Unit
) :
    Function2<Composer, Int, Unit> {

    /**
     * Play/shuffle form: stores variant 0 with the palette as subject, and the callbacks keep
     * their own meaning inside the body.
     */
    constructor(
        palette: ArtworkPalette,
        isPlaying: Boolean,
        onPlayPause: () -> Unit,
        tokens: MusicSaraTokens,
        onShuffle: () -> Unit
    ) : this(0, palette, isPlaying, onPlayPause, onShuffle)

    /**
     * Artist-card form: the follow state is kept in the isPlaying field, onClick in onPlayPause
     * and onFollow in onShuffle, so in the artist branch those field names mean the card click,
     * the follow state and the follow action.
     */
    constructor(
        onClick: () -> Unit,
        artist: FollowedArtist,
        isFollowing: Boolean,
        onFollow: () -> Unit
    ) : this(1, artist, isFollowing, onClick, onFollow)

    /**
     * Any variant other than 0 takes the artist branch, but the public constructors only ever set
     * 0 or 1.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val palette = subject as ArtworkPalette
                // Skip check, for example: changed = 2 with the composer skipping jumps to the
                // group end, while changed = 0 always draws the row.
                if ((changed and 3) != 2 || !composer.skipping) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        SolidPlayButton(palette, onPlayPause, isPlaying, composer, 0)
                        Spacer(Modifier.size(12.dp))
                        GhostTextButton(
                            Icons.Default.Shuffle,
                            palette,
                            onShuffle,
                            composer, 6
                        )
                    }
                } else {
                    // Keeps what this group emitted last time instead of rebuilding the row.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val artist = subject as FollowedArtist
                if ((changed and 3) != 2 || !composer.skipping) {
                    Column(
                        Modifier.padding(10.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only the artwork is clickable and fires the card's onClick, which is
                        // stored as onPlayPause; the name, follower text and follow button lie
                        // outside this Box.
                        Box(
                            Modifier.clickable(onClick = onPlayPause),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The artwork fills the card width at a fixed 118dp height with 14dp
                            // corners.
                            Artwork(artist.imageUrl, Modifier.fillMaxWidth().height(118.dp), cornerRadius = 14.dp)
                        }
                        Text(
                            artist.name,
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Text(
                            "${artist.followers} دنبال\u200cکننده",
                            color = AppMuted,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Calls onFollow (stored as onShuffle) and is disabled while the follow
                        // flag is true, so following can start here but not be undone; the same
                        // flag switches the icon from Add to Check.
                        OutlinedButton(
                            onShuffle, Modifier.fillMaxWidth(),
                            enabled = !isPlaying,
                            shape = RoundedCornerShape(12.dp),
                            border = BorderStroke(1.dp, AppPrimarySoft.copy(alpha = 0.85f)),
                            content = {
                                Icon(
                                    if (isPlaying) Icons.Default.Check else Icons.Default.Add, null,
                                    Modifier.size(16.dp)
                                )
                            }
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
