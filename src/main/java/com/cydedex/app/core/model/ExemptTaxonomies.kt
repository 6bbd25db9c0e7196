package com.cydedex.app.core.model

/**
 * Every set defaults to empty, so ExemptTaxonomies() holds no entries. Sets drop duplicate names.
 */
data class ExemptTaxonomies(
    val categories: Set<String> = emptySet(),
    val tags: Set<String> = emptySet(),
    val artists: Set<String> = emptySet(),
    val genres: Set<String> = emptySet(),
    val types: Set<String> = emptySet()
)
