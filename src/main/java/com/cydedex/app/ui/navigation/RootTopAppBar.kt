/*
 * Lays out the root top bar as a single row. The row holds the menu button, an 8dp gap, either the
 * brand mark or the configured title, and a weighted spacer that pushes the route's actions to the
 * far end. The caller supplies scrollProgress; the bar only clamps it and uses it as the
 * background alpha. The blog's active filter count is passed through to RootTopBarActions
 * unchanged.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.BrandMark
import com.cydedex.app.ui.components.ToolbarIconButton
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appText

/**
 * The persistent top bar of the root routes: the drawer button, the brand or the tab's title, and
 * the route's action (search on home, the filter on the blog). Its background fades in with the
 * screen's scroll progress, from transparent at the top to opaque once scrolled.
 */
@Composable
internal fun RootTopAppBar(
    topBarConfig: TopBarConfig,
    currentRoute: String,
    scrollProgress: Float,
    onSearch: () -> Unit,
    onFilter: () -> Unit,
    blogFiltersActiveCount: Int,
    onOpenDrawer: () -> Unit,
) {
    // The background is drawn before statusBarsPadding, so the fading color also covers the status
    // bar area. A progress of 1.5 clamps to fully opaque and -0.2 clamps to fully transparent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(appBackground.copy(alpha = scrollProgress.coerceIn(0f, 1f)))
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ToolbarIconButton(
            icon = Icons.Rounded.Menu,
            contentDescription = "",
            onClick = onOpenDrawer,
        )
        Spacer(Modifier.width(8.dp))
        // When useBrand is true the configured title is never shown.
        if (topBarConfig.useBrand) {
            BrandMark(size = 28.dp, tint = appText)
        } else {
            Text(
                text = topBarConfig.title,
                color = appText,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
        }
        // Weight 1f takes all remaining width, so the actions sit at the end of the row.
        Spacer(Modifier.weight(1f))
        RootTopBarActions(
            currentRoute = currentRoute,
            onSearchClick = onSearch,
            onBlogFilterClick = onFilter,
            blogActiveFilterCount = blogFiltersActiveCount,
        )
    }
}
