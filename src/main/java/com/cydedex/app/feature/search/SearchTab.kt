/*
 * Search tab pairing a selection key with its display label.
 */
package com.cydedex.app.feature.search

data class SearchTab(
    val key: String,
    val label: String,
)
