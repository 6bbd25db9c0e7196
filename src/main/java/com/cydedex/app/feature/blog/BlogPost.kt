/*
 * Holds one blog post as parsed from the API, with its author, category and tag terms, counters
 * and both text and HTML content.
 */
package com.cydedex.app.feature.blog

data class BlogPost(
    val id: Long,
    val slug: String,
    val title: String,
    val excerpt: String,
    val contentText: String,
    val contentHtml: String,
    val link: String,
    val publishedAt: String,
    val modifiedAt: String,
    val imageUrl: String,
    val imageAlt: String,
    val author: BlogAuthor?,
    val categories: ArrayList<BlogTerm>,
    val tags: ArrayList<BlogTerm>,
    val commentCount: Int,
    val views: Long,
    val readingMinutes: Int,
)
