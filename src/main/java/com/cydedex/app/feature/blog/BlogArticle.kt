/*
 * Builds the scrolling post page as one LazyColumn fed by a BlogPostDetail: an optional hero
 * image, the ArticleBody, and a horizontal rail of related posts. The listState comes from the
 * caller, so the screen that owns it can read the scroll position for its header. Callbacks for
 * tags, links, title position and related posts pass straight through.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cydedex.app.ui.navigation.LocalBottomChromeInset

/**
 * The post as one list: the hero image (left out when the post has none), the article, then the
 * related posts under their title (both left out when there are none).
 */
@Composable
fun BlogArticle(
    detail: BlogPostDetail,
    listState: LazyListState,
    onOpenTag: (BlogTerm) -> Unit,
    onLinkClick: (String) -> Unit,
    onTitlePositioned: (Float) -> Unit,
    onOpenPost: (Long) -> Unit,
) {
    val post = detail.post
    // Fixed item keys let the list tell its items apart when the hero or the related items appear
    // or vanish. The bottom padding adds LocalBottomChromeInset to 32.dp, so the end of the list
    // can scroll past that inset.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 32.dp + LocalBottomChromeInset.current),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        if (post.imageUrl.isNotBlank()) {
            // Aspect ratio 1.6 with Crop means a 400dp-wide screen gets a 250dp-tall image, filled
            // and cropped whatever the picture's own shape.
            item(key = "hero") {
                // Blank alt text falls back to the post title.
                AsyncImage(
                    model = post.imageUrl,
                    contentDescription = post.imageAlt.ifBlank { post.title },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.6f),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        item(key = "article") {
            ArticleBody(post, onOpenTag, onLinkClick, onTitlePositioned, Modifier.padding(horizontal = 20.dp))
        }
        if (detail.related.isNotEmpty()) {
            item(key = "related-title", content = `ComposableSingletons$BlogScreenKt`.lambda_13)
            item(key = "related") {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Only the id of the tapped related post is passed on.
                    relatedPostItems(detail.related) { related -> onOpenPost(related.id) }
                }
            }
        }
    }
}
