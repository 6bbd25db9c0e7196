/*
 * Draws one grid cell for a followed artist. The card is a tappable surface holding a 96 dp
 * artwork, the name, the follower count and a pill-shaped outlined button. Taps on the card go to
 * onClick, and taps on the button go to onUnfollow. enabled affects only the button, so the card
 * stays tappable while the button is disabled.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface

/**
 * One followed artist: photo, name and follower count. The button unfollows; it is disabled
 * while [enabled] is false.
 */
@Composable
fun FollowedArtistCard(
    artist: FollowedArtist,
    enabled: Boolean,
    onClick: () -> Unit,
    onUnfollow: () -> Unit,
) {
    // The clickable is on the whole surface. The OutlinedButton inside handles its own taps, so
    // pressing it runs onUnfollow rather than onClick.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = appSurface,
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // cornerRadius 48 is half of the 96 dp side passed as the size.
            Artwork(artist.imageUrl, Modifier.size(96.dp), cornerRadius = 48)
            // The name is limited to one line with an ellipsis, so a long name cannot make this
            // card taller than its neighbour in the same grid row.
            Text(
                artist.name,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
            // followers is inserted into the string as is, with no number formatting, before a
            // fixed label.
            Text(
                "${artist.followers} دنبال\u200cکننده",
                color = appMuted,
                style = MaterialTheme.typography.bodySmall,
            )
            // A 999 dp corner radius is far larger than the button's height, and
            // RoundedCornerShape clamps it to half the height, which gives fully round ends. The
            // label text never changes; only enabled changes how the button behaves.
            OutlinedButton(
                onClick = onUnfollow,
                enabled = enabled,
                shape = RoundedCornerShape(999.dp),
                border = BorderStroke(1.dp, appBorder),
            ) {
                Text("دنبال می\u200cکنید", color = appPrimary, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}
