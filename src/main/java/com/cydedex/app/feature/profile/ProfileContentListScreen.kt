/*
 * Shows a header and the liked posts held in ProfileContentListState, picking one of four bodies
 * from the loading flag, the error and the item count. Existing items always win over loading and
 * error, so a refresh or a failed reload keeps the list on screen. Each row is a LikedPostRow
 * whose taps go back up through onContentClick and onOptions. The screen loads nothing itself; it
 * only calls onRetry.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.ui.components.AppEmptyState
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.core.network.UiErrorMessage
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted

/**
 * The liked posts list: a header, then a spinner, an error with retry, an empty message or the
 * rows. A row plays with the whole list as its queue; its menu button hands the item to
 * [onOptions].
 */
@Composable
fun ProfileContentListScreen(
    icon: ImageVector,
    state: ProfileContentListState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext?) -> Unit,
    onOptions: (ContentSummary) -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
) {
    // navigationBarsPadding on the whole column keeps the header and list clear of the system
    // navigation bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground)
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without showBackButton the title starts at the row's edge.
            if (showBackButton) {
                // The back button appears only when showBackButton is true.
                HeaderBackButton(onBack)
            }
            // weight(1f) lets the fixed title fill the row after the optional back button.
            Text(
                "علاقه‌مندی‌ها",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // Read into a local val so the null check in the when branch smart-casts it for
        // ErrorBlock.
        val error = state.error
        // Branches are tried top to bottom. With isLoading true and an error set while the list is
        // empty, the spinner wins; the error shows only once loading ends.
        when {
            // A spinner appears only when there is nothing to show yet; while loading with items
            // already present, the list stays.
            state.isLoading && state.items.isEmpty() -> LoadingBlock(Modifier.fillMaxSize())
            // The error text goes into UiErrorMessage with an empty second field and a null third,
            // and the block's retry calls onRetry.
            error != null && state.items.isEmpty() -> ErrorBlock(UiErrorMessage(error, "", null), Modifier.fillMaxSize(), onRetry)
            // Reached only when the list is empty and the state is neither loading nor failing.
            state.items.isEmpty() -> AppEmptyState(
                icon,
                "علاقه‌مندی‌ها",
                Modifier.fillMaxSize(),
                "هنوز موردی به علاقه‌مندی‌ها اضافه نشده است.",
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                // 24 dp plus the bottom chrome inset, so the last row clears the bottom chrome.
                contentPadding = PaddingValues(20.dp, 4.dp, 20.dp, 24.dp + LocalBottomChromeInset.current),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Keyed by id so rows keep their identity when the list changes. LazyColumn throws
                // if two items share an id.
                items(state.items, key = { it.id }) { item ->
                    LikedPostRow(
                        item = item,
                        // The queue label is fixed text, and the queue is the list's items.
                        onClick = { onContentClick(item, PlaybackQueueContext("لایک\u200cهای من", state.items)) },
                        onOptions = { onOptions(item) },
                    )
                }
            }
        }
    }
}

/**
 * One tappable row with artwork, a one-line title, an optional subtitle and a menu button. The
 * button is a separate click target inside the clickable row, so tapping it calls onOptions and
 * not onClick.
 */
@Composable
private fun LikedPostRow(item: ContentSummary, onClick: () -> Unit, onOptions: () -> Unit) {
    // Vertical padding sits inside clickable, so the ripple and touch area cover the whole padded
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 56 dp thumbnail with 10 as its corner radius.
        Artwork(item.imageUrl, Modifier.size(56.dp), cornerRadius = 10)
        // weight(1f) gives the text the width between artwork and menu button; both lines end in
        // an ellipsis when too long.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                item.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            // A blank subtitle is skipped so the title alone centres against the artwork.
            if (item.subtitle.isNotBlank()) {
                Text(
                    item.subtitle,
                    color = appMuted,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Menu button that hands the row's item to the screen's onOptions.
        IconButton(onClick = onOptions) {
            // Decorative icon with no content description.
            Icon(Icons.Rounded.MoreVert, contentDescription = null, tint = appMuted)
        }
    }
}
