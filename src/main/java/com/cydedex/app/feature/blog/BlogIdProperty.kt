/*
 * Gives the blog post's id as a function object that takes a post.
 */
package com.cydedex.app.feature.blog

private object BlogIdProperty : (BlogPost) -> Long {
    override fun invoke(post: BlogPost): Long = post.id
}
