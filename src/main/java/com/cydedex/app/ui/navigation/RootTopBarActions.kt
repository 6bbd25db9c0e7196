/*
 * Shows the root top bar's action icon for the current route and cross-fades when the route
 * changes. The route string is compared literally: "home" gets a search button, "blog" gets a
 * filter button with a badge count of active filters, and any other route renders nothing.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.cydedex.app.ui.components.ToolbarIconButton

@Composable
internal fun RowScope.RootTopBarActions(
    currentRoute: String,
    onSearchClick: () -> Unit,
    onBlogFilterClick: () -> Unit,
    blogActiveFilterCount: Int,
) {
    // New content fades in over 160 ms while the old content fades out over 180 ms. SizeTransform
    // with clipping off lets the slot resize, for example from a button to nothing, without
    // cutting off the outgoing icon.
    AnimatedContent(
        targetState = currentRoute,
        transitionSpec = {
            val directionCompatible = (fadeIn(tween(160)) togetherWith fadeOut(tween(180)))
                .using(SizeTransform(clip = false))
            directionCompatible
        },
        contentAlignment = Alignment.Center,
        label = "top-bar-actions",
    ) { route ->
        if (route == "home") {
            ToolbarIconButton(
                icon = Icons.Rounded.Search,
                contentDescription = "جستجو",
                onClick = onSearchClick,
            )
        } else if (route == "blog") {
            ToolbarIconButton(
                icon = Icons.Rounded.Tune,
                contentDescription = "جستجو و فیلتر وبلاگ",
                activeFilterCount = blogActiveFilterCount,
                onClick = onBlogFilterClick,
            )
        }
    }
}
