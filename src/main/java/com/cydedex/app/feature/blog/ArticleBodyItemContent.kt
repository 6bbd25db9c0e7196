package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/** Related post cards. */
internal fun LazyListScope.relatedPostItems(
    posts: List<BlogPost>,
    onOpenPost: (BlogPost) -> Unit,
) =
    items(posts) { post ->
        RelatedPostCard(post) { onOpenPost(post) }
    }
