/*
 * One page of items with its page number and next-page info.
 */
package com.cydedex.app.core.model

data class ArchivePage<T>(
    val items: ArrayList<T>,
    val currentPage: Int,
    val nextPage: Int?,
    val hasNextPage: Boolean,
)
