package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

/** The sort-order chips, one per [BlogOrder] entry in declaration order; a tap picks it into [order]. */
@Composable
fun BlogFilterSheetInner(order: MutableState<BlogOrder>) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(BlogOrder.entries) { entry ->
            BlogFilterChip(label = entry.label, selected = order.value == entry, onClick = { order.value = entry })
        }
    }
}
