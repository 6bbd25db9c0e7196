/*
 * Lays out the loaded home feed as a full-size scrolling column whose position is held in the
 * caller's list state. ContentLambda builds the items from the feed, the connection flags and the
 * navigation callbacks.
 */
package com.cydedex.app.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.HomeFeed
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.MusicSaraTokens

@Composable
private fun BoxScope.HomeLoadedContent(
    tokens: MusicSaraTokens,
    listState: LazyListState,
    isOffline: Boolean,
    onRetryConnection: () -> Unit,
    isRefreshing: Boolean,
    feed: HomeFeed,
    onContentClick: (Any, Any) -> Unit,
    onOpenArchive: (Any) -> Unit,
    onOpenArtistsArchive: () -> Unit,
) {
    val modifier = Modifier.fillMaxSize()

    // The bottom padding adds 32 dp to the current bottom chrome inset, so a 56 dp inset gives 88
    // dp.
    val contentPadding = PaddingValues(top = 80.dp, bottom = 32.dp + LocalBottomChromeInset.current)
    val verticalArrangement = Arrangement.spacedBy(20.dp)
    // The keys match the arguments passed to ContentLambda. A changed feed, flag or callback
    // builds a new content lambda, while unchanged inputs reuse the old one across recompositions.
    val function = remember(
        isOffline,
        onRetryConnection,
        isRefreshing,
        feed,
        onContentClick,
        onOpenArchive,
        onOpenArtistsArchive,
    ) {
        ContentLambda(
            isOffline,
            feed,
            onRetryConnection,
            isRefreshing,
            onContentClick,
            onOpenArchive,
            onOpenArtistsArchive,
        )
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        content = function,
    )
}
