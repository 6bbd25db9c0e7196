/*
 * Renders the signed-in user's header from plain values supplied by the caller. It reads no view
 * model and keeps no state. The whole surface is clickable, so taps anywhere except the
 * transactions button go to onOpenProfile. The subscription row exists only when vipEnabled is
 * true, and within it isSubscriber chooses between a remaining-days label and a state label with a
 * fallback.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appWarning

/**
 * Header card of a signed-in user: avatar, name, email and, when VIP is enabled, the subscription
 * state. A tap opens the profile editor; the subscription line opens the transactions.
 */
@Composable
fun LoggedInProfileCard(
    displayName: String,
    avatarUrl: String?,
    email: String?,
    vipEnabled: Boolean,
    isSubscriber: Boolean,
    subscriptionStateLabel: String?,
    remainingDays: Int,
    onOpenProfile: () -> Unit,
    onOpenOrders: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenProfile),
        shape = RoundedCornerShape(20.dp),
        color = appSurface,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null avatarUrl becomes an empty string for Artwork. The cornerRadius of 32 is
                // half of the 64 dp size.
                Artwork(avatarUrl.orEmpty(), Modifier.size(64.dp), cornerRadius = 32)
                // Weight 1 gives the name column the width left beside the avatar, so a long name
                // or email is cut with an ellipsis on one line instead of widening the row.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        displayName,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // isNullOrBlank hides the email line when the email is null, empty or
                    // whitespace only, and it smart-casts email to non-null inside the block.
                    if (!email.isNullOrBlank()) {
                        Text(
                            email,
                            color = appMuted,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            // With VIP disabled, isSubscriber, subscriptionStateLabel, remainingDays and
            // onOpenOrders have no effect on the card.
            if (vipEnabled) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The tint is the only color cue for subscription state: appWarning for
                    // subscribers, appMuted otherwise.
                    Icon(
                        Icons.Rounded.WorkspacePremium,
                        contentDescription = null,
                        tint = if (isSubscriber) appWarning else appMuted,
                    )
                    // For a subscriber, remainingDays is printed as given in front of the days
                    // text; for example, 12 gives a label starting with 12. For anyone else,
                    // subscriptionStateLabel is used unless it is null or blank, and then the
                    // fixed no-subscription text is shown instead. Subscribers never see
                    // subscriptionStateLabel.
                    Text(
                        if (isSubscriber) "$remainingDays روز تا پایان اشتراک"
                        else subscriptionStateLabel?.takeIf { it.isNotBlank() } ?: "اشتراک ویژه نداری",
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The TextButton consumes its own tap, so opening the transactions does not
                    // also fire the card's onOpenProfile.
                    TextButton(onClick = onOpenOrders) {
                        Text("تراکنش\u200cها", color = appPrimary)
                    }
                }
            }
        }
    }
}
