/*
 * Renders one home-feed section as a list item, choosing the composable by an integer class id.
 * Every branch applies the same horizontal screen padding.
 */
package com.cydedex.app.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.ui.theme.ScreenHorizontalPadding

// Kinds 0 and 1 render an announcement card, every other kind a banner.
@Composable
internal fun LazyItemScope.HomeItemContent(
    section: ContentSection,
    classId: Int,
) {
    when (classId) {
        0, 1 -> {
            // A blank or whitespace-only title falls back to a fixed string, so the card never
            // shows an empty heading.
            val title = section.title.ifBlank { "پیام امروز" }
            val modifier = Modifier.padding(horizontal = ScreenHorizontalPadding)
            AnnouncementCard(title = title, message = section.message, modifier = modifier)
        }

        // Class 2 and the else branch are identical, so negative or unknown ids also get a banner.
        2 -> {
            val modifier = Modifier.padding(horizontal = ScreenHorizontalPadding)
            HomeBanner(section = section, modifier = modifier)
        }

        else -> {
            val modifier = Modifier.padding(horizontal = ScreenHorizontalPadding)
            HomeBanner(section = section, modifier = modifier)
        }
    }
}
