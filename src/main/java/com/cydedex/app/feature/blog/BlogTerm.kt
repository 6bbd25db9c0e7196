/*
 * Plain record of a blog taxonomy term's fields.
 */
package com.cydedex.app.feature.blog

data class BlogTerm(
    val id: Long,
    val name: String,
    val slug: String,
    val description: String,
    val parent: Long,
    val count: Int,
)
