/*
 * Renders one chip by casting items[index] to the type its kind selects and drawing it as selected
 * when its key equals selectedKey. A tap passes the whole item object, not its key, to onSelect,
 * so the caller must cast it back. Every entry in items has to match the kind's type, because a
 * mismatch throws ClassCastException when the chip is composed.
 */
package com.cydedex.app.feature.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.cydedex.app.core.model.PlaylistFilterOption
import com.cydedex.app.feature.blog.BlogFilterChip
import com.cydedex.app.feature.blog.BlogTerm
import com.cydedex.app.ui.theme.AppWhite
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface

// Lazy item content shared by the search tab row (0), blog term chips (1) and playlist filter chips (any other kind).
class SearchTabItemContent(
    private val kind: Int,
    private val items: List<Any>,
    private val selectedKey: String,
    private val onSelect: (Any) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(lazyScope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // Tabs are matched on key, so two tabs that share a key would both show as
                // selected.
                val tab = items[index] as SearchTab
                val selected = tab.key == selectedKey
                // A selected tab inverts to a white pill with black semibold text, while the
                // others use the theme surface, border and muted colours. The 999.dp corner radius
                // is larger than half of any chip's height, so the corners are clamped to full
                // semicircles.
                Surface(
                    modifier = Modifier.clickable { onSelect(tab) },
                    shape = RoundedCornerShape(999.dp),
                    color = if (selected) Color.White else appSurface,
                    border = BorderStroke(1.dp, if (selected) Color.White else appBorder)
                ) {
                    Text(
                        text = tab.label,
                        style = MaterialTheme.typography.titleSmall,
                        color = if (selected) Color.Black else appMuted,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)
                    )
                }
            }
            // Blog terms are matched by slug rather than by name, so selectedKey must hold a slug
            // for this kind.
            1 -> {
                val term = items[index] as BlogTerm
                // The label appends the term's count, so name Kotlin with count 3 becomes Kotlin
                // (3).
                BlogFilterChip(
                    label = "${term.name} (${term.count})",
                    selected = selectedKey == term.slug,
                    onClick = { onSelect(term) },
                )
            }
            else -> {
                // This is the fallback for every kind other than 0 and 1, so items here must be
                // PlaylistFilterOption.
                val option = items[index] as PlaylistFilterOption
                val selected = option.key == selectedKey
                // Clipping before clickable keeps the press ripple inside the pill. Selected
                // filters fill with the primary colour and show white text.
                Surface(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .clickable { onSelect(option) },
                    shape = RoundedCornerShape(999.dp),
                    color = if (selected) appPrimary else appSurface,
                    border = BorderStroke(1.dp, if (selected) appPrimary else appBorder),
                ) {
                    Text(
                        text = option.label,
                        style = MaterialTheme.typography.labelLarge,
                        color = if (selected) AppWhite else appMuted,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    )
                }
            }
        }
    }
}
