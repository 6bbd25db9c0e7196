package com.cydedex.app.feature.blog

import com.cydedex.app.core.network.MusicSaraApi

import kotlinx.serialization.json.JsonObject

class BlogRepository(private val api: MusicSaraApi) {
    suspend fun categories(): ArrayList<BlogTerm> {
        // A missing or non-object response is read as an empty object, so this returns an empty
        // list instead of failing.
        val root = api.blogCategories(emptyMap()).jsonObjectOrNull() ?: JsonObject(emptyMap())
        // Entries that are not JSON objects are skipped.
        return root.optArray("items").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogTerm() }
    }

    suspend fun posts(page: Int, perPageValue: Int, filters: BlogFilters): BlogPage {
        val query = buildMap {
            // Pages below 1 become 1; per_page is clamped, e.g. 0 to 1 and 100 to 50.
            put("page", page.coerceAtLeast(1).toString())
            put("per_page", perPageValue.coerceIn(1, 50).toString())
            put("orderby", filters.orderBy.apiValue)
            put("order", "DESC")
            filters.category.takeIf { it.isNotBlank() }?.let { put("category", it) }
            filters.tag.takeIf { it.isNotBlank() }?.let { put("tag", it) }
            filters.search.takeIf { it.isNotBlank() }?.let { put("search", it) }
            filters.after.takeIf { it.isNotBlank() }?.let { put("after", it) }
            filters.before.takeIf { it.isNotBlank() }?.let { put("before", it) }
        }
        val root = api.blogPosts(query).jsonObjectOrNull() ?: JsonObject(emptyMap())
        val items = root.optArray("items").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogPost() }
        // Without a pagination object, defaults to no further pages.
        val pagination = root.optObject("pagination")?.let { p ->
            BlogPagination(
                // Uses "has_more" when it is a boolean, otherwise derives it from the page counts.
                hasMore = p["has_more"]?.toString()?.trim('"')?.let {
                    // Quotes are trimmed, so "true" as a string also counts.
                    when (it) {
                        "true" -> true
                        "false" -> false
                        else -> null
                    }
                } ?: (
                    (p.int("current_page") ?: 1) < (p.int("total_pages") ?: 0)
                    ),
                currentPage = p.int("current_page") ?: 1,
                perPage = p.int("per_page") ?: 12,
                totalItems = p.int("total_items") ?: 0,
                totalPages = p.int("total_pages") ?: 0,
            )
        } ?: BlogPagination(false, 1, 12, 0, 0)
        return BlogPage(items, pagination)
    }

    suspend fun post(id: Long, relatedPerPageValue: Int): BlogPostDetail {
        // Related count is clamped to 1..20.
        val root = api.blogPost(id, mapOf("related_per_page" to relatedPerPageValue.coerceIn(1, 20).toString()))
            .jsonObjectOrNull()
            ?: JsonObject(emptyMap())
        // Unlike the list calls, a missing post throws.
        val post = root.optObject("post")?.toBlogPost()
            ?: throw IllegalArgumentException("Blog response did not include a post.")
        val related = root.optArray("related").mapNotNullTo(arrayListOf()) { it.jsonObjectOrNull()?.toBlogPost() }
        return BlogPostDetail(post, related)
    }
}
