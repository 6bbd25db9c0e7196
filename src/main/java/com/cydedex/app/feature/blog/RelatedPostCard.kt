package com.cydedex.app.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appSurface

/** The compact card of a related post: its image and a two-line title. */
@Composable
fun RelatedPostCard(post: BlogPost, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.width(220.dp),
        shape = RoundedCornerShape(18.dp),
        color = appSurface,
        border = BorderStroke(1.dp, appBorder),
    ) {
        BlogPostCardContent(1, post)(null)
    }
}
