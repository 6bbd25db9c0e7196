/*
 * Renders a scrolling column of notification cards, working out for each card whether it reads as
 * read and whether its mark-as-read action is pending. Both flags are recomputed from readKeys and
 * busyKeys on every recomposition. A card therefore changes as soon as the caller changes either
 * set, without a new items list. The list holds no state of its own; a tap only reports the
 * notification's stableKey through onMarkRead.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.AppNotification
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface

/**
 * The notification cards. A notification counts as read when the server says so or when one of
 * its keys is in [readKeys]; an unread one offers "mark as read" to signed-in users, or a spinner
 * while its key is in [busyKeys].
 */
@Composable
fun NotificationsList(
    items: List<AppNotification>,
    readKeys: Set<String>,
    busyKeys: Set<String>,
    isGuest: Boolean,
    onMarkRead: (String) -> Unit,
) {
    // Bottom padding adds LocalBottomChromeInset to 24 dp so the last card can scroll clear of the
    // bottom chrome. For example, an inset of 56 dp gives 80 dp of bottom padding.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 24.dp + LocalBottomChromeInset.current),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A blank stableKey falls back to title and creation time: title "A" with createdAt 5
        // gives "A-5".
        items(items, key = { it.stableKey.ifBlank { it.title + "-" + it.createdAt } }) { notification ->
            val isRead = notification.isRead == true || notification.notificationKeys().any { it in readKeys }
            // A notification can have several keys from notificationKeys(). It counts as busy if
            // any one of them is in busyKeys, the same any-match rule isRead uses with readKeys.
            val isBusy = notification.notificationKeys().any { it in busyKeys }
            // Each card is a rounded surface on the app surface colour, spanning the full list
            // width.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = appSurface,
            ) {
                Row(
                    modifier = Modifier.padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // An 8 dp status dot, pushed down 6 dp to line up with the title's first line.
                    // It is primary when unread and a faded muted colour when read.
                    Box(
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .size(8.dp)
                            .background(if (isRead) appMuted.copy(alpha = 0.3f) else appPrimary, CircleShape),
                    )
                    // weight(1f) gives the text column all the width left after the dot, so long
                    // titles wrap instead of pushing the card wider.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Unread titles are semi-bold and read ones normal weight, so the read
                        // state shows in the text as well as the dot.
                        Text(
                            notification.title,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = if (isRead) FontWeight.Normal else FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        // A blank body is left out entirely, so no empty line or extra 4 dp gap
                        // appears.
                        if (notification.text.isNotBlank()) {
                            Text(notification.text, color = appMuted, style = MaterialTheme.typography.bodyMedium)
                        }
                        // A blank createdAt is likewise skipped; otherwise it is shown exactly as
                        // stored, with no date formatting.
                        if (notification.createdAt.isNotBlank()) {
                            Text(notification.createdAt, color = appMuted, style = MaterialTheme.typography.labelSmall)
                        }
                        // Guests never get the action, and neither do read cards. isRead already
                        // covers both the server flag and readKeys.
                        if (!isGuest && !isRead) {
                            // While any key is busy, the spinner takes the button's place. A
                            // second tap cannot be sent for this card until its keys leave
                            // busyKeys.
                            if (isBusy) {
                                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = appPrimary, strokeWidth = 2.dp)
                            } else {
                                // Passes stableKey itself, not the fallback list key built above.
                                TextButton(onClick = { onMarkRead(notification.stableKey) }) {
                                    Text("خوانده شد", color = appPrimary)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
