package com.cydedex.app.feature.blog

/**
 * A post's author, read from the post's "author" object.
 */
data class BlogAuthor(
    val id: Long,
    val name: String,
    val avatarUrl: String,
)
