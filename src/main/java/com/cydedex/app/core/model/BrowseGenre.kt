/*
 * Genre value with no defaults, so every field is required.
 */
package com.cydedex.app.core.model

data class BrowseGenre(
    val id: Long,
    val title: String,
    val slug: String,
    val imageUrl: String,
    val accentColor: Long,
)
