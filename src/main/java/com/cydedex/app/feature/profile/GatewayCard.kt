/*
 * Draws one selectable payment-gateway tile. The whole Surface is the click target, and selection
 * changes only colors, never layout. The tile's size comes from the caller's modifier, because the
 * inner column just fills whatever the Surface is given. The gateway's imageUrl decides between a
 * remote logo loaded by Coil and a local card icon, and the name below is capped at two lines.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cydedex.app.core.model.PaymentGateway
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appPrimarySoft
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt

/**
 * خانهٔ یک درگاه پرداخت: لوگو (یا نشان کارت) بالای نام درگاه.
 */
@Composable
fun GatewayCard(
    gateway: PaymentGateway,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Surface with onClick makes the whole tile clickable. selected swaps the border color from
    // appBorder to appPrimary but keeps the width at 1 dp, so the content does not shift when
    // selection changes.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = appSurface,
        border = BorderStroke(1.dp, if (selected) appPrimary else appBorder),
    ) {
        // gap is both the horizontal padding and the spacer height, and inset is both the
        // vertical padding and the badge corner radius.
        val gap = 8.dp
        val inset = 12.dp
        // Center arrangement keeps the image-plus-name block vertically centered, whether the 28
        // dp logo or the 36 dp badge is shown.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = gap, vertical = inset),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A whitespace-only URL counts as blank, so it shows the card badge instead of
            // attempting a load.
            if (gateway.imageUrl.isNotBlank()) {
                // Fit keeps the logo's aspect ratio inside a 42 by 28 box.
                AsyncImage(
                    model = gateway.imageUrl,
                    contentDescription = gateway.name,
                    modifier = Modifier.size(42.dp, 28.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                // The fallback badge is a 36 dp rounded square whose background and icon tint also
                // follow selected, so gateways without a logo get a second selection cue beyond
                // the border.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(inset))
                        .background(if (selected) appPrimarySoft else appSurfaceAlt),
                    contentAlignment = Alignment.Center,
                ) {
                    // With a null contentDescription the icon is not announced on its own. The
                    // name text below still labels the tile.
                    Icon(Icons.Rounded.CreditCard, contentDescription = null, tint = if (selected) appPrimary else appMuted)
                }
            }
            Spacer(Modifier.height(gap))
            // Two lines with an ellipsis keep long names inside the height the caller sets, which
            // is 96 dp in GatewayGrid.
            Text(
                gateway.name,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
