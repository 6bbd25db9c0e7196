/*
 * Click handler that forwards the bound post's id to the callback when invoked.
 */
package com.cydedex.app.feature.blog

internal class BlogPostClickAction(
    private val onPostClick: (Long) -> Unit,
    private val post: BlogPost,
) : () -> Unit {
    override fun invoke() {
        onPostClick(post.id)
    }
}
