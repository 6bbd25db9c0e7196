/*
 * Builds the explore list's contents: when invoked with a LazyListScope, it walks the feed's
 * sections in order and adds at most one keyed item per section. The click, search, refresh and
 * filter callbacks given at construction are passed on unchanged to the section composables.
 */
package com.cydedex.app.feature.explore

import androidx.compose.foundation.lazy.LazyListScope
import com.cydedex.app.core.model.ContentItem

// Adds one list item per feed section, chosen by the section's type.
class ExploreSectionsLambda(
    private val feed: ExploreUiState,
    private val collection: List<ContentItem>,
    private val onItemClick: (ContentItem, List<ContentItem>) -> Unit,
    private val onCollectionOpen: () -> Unit,
    private val onSearch: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onFilter: (ExploreUiState) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Each item is keyed by section.key, and LazyList keys must be unique, so every section in the
     * feed needs a distinct key.
     */
    override fun invoke(scope: LazyListScope) {
        for (section in feed.feed.sections) {
            val key = section.key
            when (section.sectionType) {
                "message" -> scope.item(key = key) {
                    MessageSection(section)
                }
                "recently_played" -> if (collection.isNotEmpty()) {
                    scope.item(key = key) {
                        RecentlyPlayedSection(section, collection, onItemClick, onCollectionOpen)
                    }
                }
                "banner" -> scope.item(key = key) {
                    BannerSection(section)
                }
                else -> scope.item(key = key) {
                    ContentSectionBlock(section, onSearch, onRefresh, onFilter, onItemClick)
                }
            }
        }
    }
}
