/*
 * Loads blog categories, paged post lists and single posts with related posts from MusicSaraApi,
 * and turns the JSON into blog models. Each call sends a map of string query values. A response
 * that is not a JSON object is swapped for an empty one, so parsing falls back to defaults instead
 * of failing. Lists go through toBlogPost or toBlogTerm, and any entry that is not an object or
 * has no id is dropped. The class keeps no state besides the api.
 */
package com.cydedex.app.feature.blog

import com.cydedex.app.core.data.int
import com.cydedex.app.core.data.jsonObjectOrNull
import com.cydedex.app.core.data.long
import com.cydedex.app.core.data.optArray
import com.cydedex.app.core.data.optObject
import com.cydedex.app.core.data.string
import com.cydedex.app.core.network.MusicSaraApi

import kotlinx.serialization.json.JsonObject

class BlogRepository(private val api: MusicSaraApi) {
    /**
     * No filters are sent, so this asks for every category the endpoint returns.
     */
    suspend fun categories(): ArrayList<BlogTerm> {
        val root = api.blogCategories(emptyMap()).jsonObjectOrNull() ?: JsonObject(emptyMap())
        return root.optArray("items").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogTerm() }
    }

    /**
     * Page is raised to at least 1 and page size is clamped to 1..50, so perPageValue 100 sends
     * "50" and 0 sends "1". Order is always DESC on the field from filters.orderBy. Blank filter
     * strings are left out of the query, and dateFrom and dateTo are sent as "after" and "before".
     */
    suspend fun posts(page: Int, perPageValue: Int, filters: BlogFilters): BlogPage {
        val query = buildMap {
            put("page", page.coerceAtLeast(1).toString())
            put("per_page", perPageValue.coerceIn(1, 50).toString())
            put("orderby", filters.orderBy.apiValue)
            put("order", "DESC")
            filters.category.takeIf { it.isNotBlank() }?.let { put("category", it) }
            filters.tag.takeIf { it.isNotBlank() }?.let { put("tag", it) }
            filters.search.takeIf { it.isNotBlank() }?.let { put("search", it) }
            filters.dateFrom.takeIf { it.isNotBlank() }?.let { put("after", it) }
            filters.dateTo.takeIf { it.isNotBlank() }?.let { put("before", it) }
        }
        val root = api.blogPosts(query).jsonObjectOrNull() ?: JsonObject(emptyMap())
        val items = root.optArray("items").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogPost() }
        // With no pagination object, the result reads as one page with no more pages, 12 per page
        // and zero totals.
        val pagination = root.optObject("pagination")?.let { p ->
            BlogPagination(
                // Uses "has_more" when it is a boolean, otherwise derives it from the page counts.
                p["has_more"]?.toString()?.trim('"')?.let {
                    // Quotes are trimmed first, so a JSON string "true" counts as well as the
                    // boolean. Any other value falls back to comparing pages: current_page 2 of
                    // total_pages 5 gives true, and 5 of 5 gives false. A missing total_pages
                    // reads as 0, which gives false.
                    when (it) {
                        "true" -> true
                        "false" -> false
                        else -> null
                    }
                } ?: (
                    (p.int("current_page") ?: 1) < (p.int("total_pages") ?: 0)
                    ),
                p.int("current_page") ?: 1,
                p.int("per_page") ?: 12,
                p.int("total_items") ?: 0,
                p.int("total_pages") ?: 0,
            )
        } ?: BlogPagination(false, 1, 12, 0, 0)
        return BlogPage(items, pagination)
    }

    /**
     * The related count is clamped to 1..20. This throws IllegalArgumentException when the
     * response has no "post" object or the post has no id.
     */
    suspend fun post(id: Long, relatedPerPageValue: Int): BlogPostDetail {
        val root = api.blogPost(id, mapOf("related_per_page" to relatedPerPageValue.coerceIn(1, 20).toString()))
            .jsonObjectOrNull()
            ?: JsonObject(emptyMap())
        val post = root.optObject("post")?.toBlogPost()
            ?: throw IllegalArgumentException("Blog response did not include a post.")
        // Related posts that lack an id are dropped, and the main post is still returned.
        val related = root.optArray("related").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogPost() }
        return BlogPostDetail(post, related)
    }
}

/*
 * Blog JSON (blog/posts "items", blog/posts/{id} "post" and "related", blog/categories "items"):
 *   post: id, slug, title, excerpt, content_text, content_html, link, published_at, modified_at,
 *   image, image_alt, author {id, name, avatar}, categories [term], tags [term], comment_count,
 *   views, reading_minutes.
 *   term: id, name, slug, description, parent, count.
 * An entry without an id is skipped; other missing values read as "" or 0.
 */
private fun JsonObject.toBlogTerm(): BlogTerm? {
    // Returning null lets the callers' mapNotNullTo drop the term.
    val id = long("id") ?: return null
    return BlogTerm(
        id = id,
        name = string("name"),
        slug = string("slug"),
        description = string("description"),
        parent = long("parent") ?: 0L,
        count = int("count") ?: 0,
    )
}

/**
 * Returns null so that list callers skip the post. Nested terms without an id are dropped from
 * categories and tags, but the post itself is kept. The author is null only when the "author"
 * object is absent.
 */
private fun JsonObject.toBlogPost(): BlogPost? {
    val id = long("id") ?: return null
    return BlogPost(
        id = id,
        slug = string("slug"),
        title = string("title"),
        excerpt = string("excerpt"),
        contentText = string("content_text"),
        contentHtml = string("content_html"),
        link = string("link"),
        publishedAt = string("published_at"),
        modifiedAt = string("modified_at"),
        imageUrl = string("image"),
        imageAlt = string("image_alt"),
        author = optObject("author")?.let { author ->
            BlogAuthor(
                id = author.long("id") ?: 0L,
                name = author.string("name"),
                avatarUrl = author.string("avatar"),
            )
        },
        categories = optArray("categories").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogTerm() },
        tags = optArray("tags").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogTerm() },
        commentCount = int("comment_count") ?: 0,
        views = long("views") ?: 0L,
        readingMinutes = int("reading_minutes") ?: 0,
    )
}
