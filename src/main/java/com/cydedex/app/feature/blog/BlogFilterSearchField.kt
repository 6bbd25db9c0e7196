/*
 * Renders the search box at the top of the blog filter sheet, editing the sheet's own search state
 * rather than the applied filters. On the keyboard's search action it builds new filters from the
 * ones in force, with the trimmed search text and the sheet's current category and order. Choices
 * made elsewhere in the sheet are therefore applied together with the search. The sheet's apply
 * button sends the same fields but leaves the search text untrimmed.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

// Search field shown at the top of the blog filter sheet; the search IME action applies the filter.
@Composable
internal fun BlogFilterSearchField(
    state: BlogUiState,
    search: MutableState<String>,
    category: MutableState<String>,
    order: MutableState<BlogOrder>,
    onApply: (BlogFilters) -> Unit,
) {
    // Typing only updates the sheet-local search value. The filter changes only on the keyboard's
    // search action. Clearing the text with the close button also leaves the applied filter
    // untouched.
    OutlinedTextField(
        value = search.value,
        onValueChange = { search.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        placeholder = { Text("جستجو") },
        leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
        trailingIcon = {
            if (search.value.isNotEmpty()) {
                // The button is shown only while the field holds text, so an empty field has no
                // trailing icon.
                IconButton(onClick = { search.value = "" }) {
                    Icon(Icons.Rounded.Close, contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = {
                onApply(
                    state.filters.copy(
                        search = search.value.trim(),
                        category = category.value,
                        orderBy = order.value,
                    ),
                )
            },
        ),
        singleLine = true,
        shape = RoundedCornerShape(18.dp),
    )
}
