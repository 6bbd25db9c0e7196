package com.cydedex.app.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appSurface

/** The full card of a post in the blog list. */
@Composable
fun BlogPostCard(post: BlogPost, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = appSurface,
        border = BorderStroke(1.dp, appBorder),
    ) {
        BlogPostCardContent(0, post)(null)
    }
}
