package com.cydedex.app.core.model

/**
 * Every set defaults to empty, so ExemptTaxonomies() holds no entries. Sets drop duplicate entries.
 */
data class ExemptTaxonomies(
    val categories: Set<Long> = emptySet(),
    val tags: Set<Long> = emptySet(),
    val artists: Set<Long> = emptySet(),
    val genres: Set<Long> = emptySet(),
    val types: Set<String> = emptySet()
)
