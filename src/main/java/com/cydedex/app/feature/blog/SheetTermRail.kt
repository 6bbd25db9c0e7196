package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * A chip rail of terms with their post counts, after an "all" chip. The chip whose slug is
 * [selectedSlug] is selected, the "all" chip when it is blank; the "all" chip selects null.
 */
@Composable
fun SheetTermRail(terms: List<BlogTerm>, selectedSlug: String, onSelect: (BlogTerm?) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            BlogFilterChip(label = "همه", selected = selectedSlug.isBlank(), onClick = { onSelect(null) })
        }
        items(terms, key = blogTermIdReference) { term ->
            BlogFilterChip(
                label = "${term.name} (${term.count})",
                selected = selectedSlug == term.slug,
                onClick = { onSelect(term) },
            )
        }
    }
}
