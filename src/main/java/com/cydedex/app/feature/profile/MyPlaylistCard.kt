/*
 * Draws one entry in the user's playlist list: the name, an optional pending-approval badge and an
 * overflow menu with edit and delete. The only state is menuExpanded, kept separately by each
 * card. All actions are callbacks, so the card never changes the playlist itself. A tap on the row
 * body calls onClick, while the menu button opens the menu, whose items close it before calling
 * onEdit or onDelete.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appWarning

@Composable
fun MyPlaylistCard(
    playlist: MyPlaylist,
    approvalRequired: Boolean,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    // remember keeps the menu open across recompositions, but the value is not saved across
    // configuration changes.
    var menuExpanded by remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = appSurface,
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    playlist.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // The badge needs both conditions: the screen-level approvalRequired flag and the
                // playlist's own pending approval. With approval not required, a pending playlist
                // shows no badge.
                if (approvalRequired && playlist.approval.isPending) {
                    PlaylistBadge(Icons.Rounded.Schedule, "در انتظار تأیید", appWarning)
                }
            }
            // Wrapping the button and the menu in one Box anchors the DropdownMenu to the button's
            // position.
            Box {
                // IconButton consumes the tap, so opening the menu does not also trigger the
                // card's onClick.
                IconButton(onClick = { menuExpanded = true }) {
                    Icon(Icons.Rounded.MoreVert, contentDescription = null)
                }
                DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                    // Each item collapses the menu before calling its callback, so the menu is
                    // already closing when the callback opens a form sheet or a confirmation
                    // dialog.
                    DropdownMenuItem(
                        text = { Text("ویرایش") },
                        onClick = {
                            menuExpanded = false
                            onEdit()
                        },
                    )
                    DropdownMenuItem(
                        text = { Text("حذف") },
                        onClick = {
                            menuExpanded = false
                            onDelete()
                        },
                    )
                }
            }
        }
    }
}
