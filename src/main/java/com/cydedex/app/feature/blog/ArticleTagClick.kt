package com.cydedex.app.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurfaceAlt

/** Article tag chips, keyed by term id. */
internal fun LazyListScope.articleTagItems(
    tags: List<BlogTerm>,
    onOpenTag: (BlogTerm) -> Unit,
) =
    items(tags, key = BlogTerm::id) { tag ->
        AssistChip(
            onClick = { onOpenTag(tag) },
            label = { Text(tag.name) },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = appSurfaceAlt,
                labelColor = appPrimary,
            ),
            border = BorderStroke(1.dp, appBorder),
            shape = RoundedCornerShape(12.dp),
        )
    }
