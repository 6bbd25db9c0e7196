/*
 * Lays out the text column of one post. It parses the body into blocks once per content change and
 * draws each block with NativeBlogBlock, with the category line, title, meta and tag row around
 * them. Taps inside the body go out through onLinkClick and tag taps through onOpenTag. The
 * title's position is reported upward on every layout pass.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

/**
 * The post's categories, title, meta line, content blocks and tags. [onTitlePositioned] gets the
 * title's bottom edge in root coordinates each time it moves, so the header can tell when the
 * title has scrolled under it.
 */
@Composable
fun ArticleBody(
    post: BlogPost,
    onOpenTag: (BlogTerm) -> Unit,
    onLinkClick: (String) -> Unit,
    onTitlePositioned: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on both the HTML and the plain text, so parsing reruns only when one of the two inputs
    // changes, not on every recomposition.
    val blocks = remember(post.contentHtml, post.contentText) {
        parseBlogContentBlocks(post.contentHtml, post.contentText)
    }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // A post with no categories gets no label line at all. Otherwise the names are joined with
        // a bullet, so News and Guides become "News • Guides", cut to one line.
        if (post.categories.isNotEmpty()) {
            Text(
                text = post.categories.joinToString(" \u2022 ", transform = { it.name }),
                color = appPrimary,
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Text(
            text = post.title,
            modifier = Modifier.onGloballyPositioned {
                // Clipped by ancestors, so a title partly scrolled away reports its visible edge.
                onTitlePositioned(it.findRootCoordinates().localBoundingBoxOf(it, true).bottom)
            },
            color = appText,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        BlogMeta(post)
        // All blocks are composed together inside this Column, in parse order.
        blocks.forEach { block -> NativeBlogBlock(block, onLinkClick) }
        if (post.tags.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                articleTagItems(post.tags, onOpenTag)
            }
        }
    }
}
