/*
 * Holds the blog list filters; blank strings and the null author mean no filter.
 */
package com.cydedex.app.feature.blog

data class BlogFilters(
    val category: String = "",
    val tag: String = "",
    val search: String = "",
    val author: String? = null,
    val dateFrom: String = "",
    val dateTo: String = "",
    val orderBy: BlogOrder = BlogOrder.Latest,
)
