/*
 * Shows the blog search and filter controls in a modal bottom sheet. Search text, category and
 * order live in three states local to the sheet. These states are shared with
 * BlogFilterSearchField, the order section and the category rail, so edits stay inside the sheet
 * until one of the two apply paths builds filters from them. Dismissing only calls onDismiss and
 * applies nothing.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBackground

/**
 * The blog's search and filter sheet. Search text, category and order are edited here and reach
 * [onApply] only through the apply button or the keyboard's search action, on top of the filters
 * in force (so a tag filter stays). [onClear] drops every filter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlogFilterSheet(
    state: BlogUiState,
    onDismiss: () -> Unit,
    onApply: (BlogFilters) -> Unit,
    onClear: () -> Unit,
) {
    // skipPartiallyExpanded opens the sheet fully expanded, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // These states are read from state only when the sheet first composes, so later state updates
    // do not reset edits made while it is open. The search box starts from state.searchInput, not
    // from the applied filter.
    val search = remember { mutableStateOf(state.searchInput) }
    val category = remember { mutableStateOf(state.filters.category) }
    val order = remember { mutableStateOf(state.filters.orderBy) }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = appBackground,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        // Items sit 16.dp apart, and the 32.dp bottom padding keeps the last one clear of the
        // sheet's lower edge.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item(key = "title", content = `ComposableSingletons$BlogScreenKt`.lambda_3)
            item(key = "search") {
                BlogFilterSearchField(state, search, category, order, onApply)
            }
            item(key = "order") {
                SheetFilterSection("ترتیب نمایش") {
                    // The section receives the MutableState itself, the same one both apply paths
                    // read.
                    BlogFilterSheetInner(order)
                }
            }
            // Left out entirely when there are no categories.
            if (state.categories.isNotEmpty()) {
                item(key = "categories") {
                    SheetFilterSection("دسته‌بندی") {
                        // A null term stores an empty category; any other term stores its slug,
                        // which the apply paths then send as the category.
                        SheetTermRail(state.categories, category.value) { term -> category.value = term?.slug.orEmpty() }
                    }
                }
            }
            item(key = "divider", content = `ComposableSingletons$BlogScreenKt`.lambda_7)
            // The search text is sent here as typed, untrimmed, while the keyboard action trims
            // it.
            item(key = "actions") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f lets Apply fill the width the clear button leaves.
                    Button(
                        onClick = {
                            onApply(state.filters.copy(search = search.value, category = category.value, orderBy = order.value))
                        },
                        modifier = Modifier.weight(1f),
                        content = `ComposableSingletons$BlogScreenKt`.lambda_8,
                    )
                    // Clearing is left entirely to onClear; the sheet's own states are not reset
                    // here.
                    TextButton(onClick = onClear, content = `ComposableSingletons$BlogScreenKt`.lambda_9)
                }
            }
        }
    }
}
