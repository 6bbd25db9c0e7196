/*
 * Fills the home feed's lazy list in a fixed order: an offline banner when offline, a hero
 * carousel when there are featured items, one item per section chosen by section type, and an
 * empty state when there are no sections.
 */
package com.cydedex.app.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.HomeFeed
import com.cydedex.app.ui.theme.ScreenHorizontalPadding

class HomeScreenKtHomeLoadedScreen2ExternalSyntheticLambda0(
    val isOffline: Boolean,
    val feed: HomeFeed,
    val onRetryConnection: () -> Unit,
    val isRefreshing: Boolean,
    val onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    val onOpenCategory: (String) -> Unit,
    val onSeeMore: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
        if (isOffline) listScope.item(key = "offline-banner") { OfflineBanner(onRetryConnection = onRetryConnection, isRefreshing = isRefreshing, modifier = Modifier.padding(horizontal = ScreenHorizontalPadding)) }
        // This carousel item is added without a key, unlike the banner and the sections.
        if (feed.featured.isNotEmpty()) listScope.item { HeroCarousel(feed.featured, onContentClick) }
        feed.sections.forEach { section ->
            when (section.sectionType) {
                "message" -> listScope.item(key = section.key) { SystemMessageCard(section) }
                "banner" -> listScope.item(key = section.key) { HeroBannerCard(section) }
                else -> listScope.item(key = section.key) { SectionRow(section, onOpenItem = onContentClick, onOpenCategory = onOpenCategory, onSeeMore = onSeeMore) }
            }
        }
        // This checks only sections, so the empty state also appears when featured items are shown
        // above it.
        if (feed.sections.isEmpty()) {
            listScope.item { EmptyState(title = "لا يوجد محتوى حالياً", subtitle = "") }
        }
    }
}
