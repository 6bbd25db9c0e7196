package com.cydedex.app.feature.blog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.ScreenHorizontalPadding
import com.cydedex.app.ui.theme.appBackground
import kotlinx.coroutines.flow.update

/**
 * The "blog" route: the paged post list under the shell's top bar, with pull to refresh and the
 * filter sheet. The shell's filter button sends [filterRequestKey] (a positive key opens the sheet,
 * then [onFilterRequestConsumed] runs) and shows the count given to [onActiveFilterCountChanged].
 * A tag chosen on a post arrives as [archiveTagSlug] and replaces the filters, then
 * [onArchiveTagConsumed] runs. [onTopBarScrollProgressChanged] gets 0..1 as the list scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlogScreen(
    onOpenPost: (Long) -> Unit,
    onTopBarScrollProgressChanged: (Float) -> Unit,
    filterRequestKey: Int,
    onFilterRequestConsumed: () -> Unit,
    archiveTagSlug: String,
    onArchiveTagConsumed: () -> Unit,
    onActiveFilterCountChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BlogViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val showFilterSheet = remember { mutableStateOf(false) }

    LaunchedEffect(filterRequestKey) {
        BlogFilterRequestEffect(filterRequestKey, onFilterRequestConsumed, showFilterSheet).run()
    }
    LaunchedEffect(archiveTagSlug) {
        BlogArchiveTagEffect(archiveTagSlug, viewModel, onArchiveTagConsumed).run()
    }
    LaunchedEffect(state.value.filters) {
        BlogActiveFilterCounter(onActiveFilterCountChanged, state).run()
    }
    LaunchedEffect(listState) {
        BlogTopBarScrollWatcher(onTopBarScrollProgressChanged, listState).run()
    }
    LaunchedEffect(listState) {
        BlogPrefetchWatcher(listState, state, viewModel).run()
    }

    val uiState = state.value
    val error = uiState.error
    Box(modifier = modifier.fillMaxSize().background(appBackground)) {
        when {
            uiState.isLoading -> LoadingBlock(Modifier.fillMaxSize())
            // An error replaces the list only when there are no posts to show.
            error != null && uiState.posts.isEmpty() -> ErrorBlock(error, Modifier.fillMaxSize(), { viewModel.refresh() })
            else -> PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh = { viewModel.refresh() },
                modifier = Modifier.fillMaxSize(),
            ) {
                // The top padding clears the shell's top bar; the bottom chrome inset is added to
                // the 24.dp so the last post can scroll clear of it.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(top = 84.dp, bottom = 24.dp + LocalBottomChromeInset.current),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    if (uiState.posts.isEmpty()) {
                        item(key = "empty", content = `ComposableSingletons$BlogScreenKt`.lambda_1)
                    } else {
                        items(uiState.posts, key = blogPostIdProperty) { post ->
                            BlogPostCard(
                                post = post,
                                onClick = BlogPostClickAction(onOpenPost, post),
                                modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                            )
                        }
                    }
                    // Always last, after the posts or the empty item.
                    if (uiState.isLoadingMore) {
                        item(key = "loading-more", content = `ComposableSingletons$BlogScreenKt`.lambda_2)
                    }
                }
            }
        }
    }

    if (showFilterSheet.value) {
        val applyFilters: (BlogFilters) -> Unit = { filters ->
            // Trimmed once, so filters.search and searchInput hold the same text.
            val trimmed = filters.copy(search = filters.search.trim())
            viewModel._state.update { it.copy(filters = trimmed, searchInput = trimmed.search) }
            viewModel.refresh()
            showFilterSheet.value = false
        }
        BlogFilterSheet(
            state = uiState,
            onDismiss = { showFilterSheet.value = false },
            onApply = applyFilters,
            onClear = { applyFilters(BlogFilters()) },
        )
    }
}
