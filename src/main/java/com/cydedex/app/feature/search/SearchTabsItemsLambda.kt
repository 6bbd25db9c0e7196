/*
 * Builds a value for the item at index in items. Key receives the index and the item for classId
 * 3, 4 or 5, and the item alone otherwise.
 */
package com.cydedex.app.feature.search

import kotlin.jvm.internal.Lambda

class SearchTabsItemsLambda(
    val key: Function<*>,
    val items: List<*>,
    val classId: Int,
) : Lambda<Any?>(1), Function1<Int, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? {
        return when (classId) {
            // Index-aware selectors receive the position together with the item.
            3, 4, 5 -> (key as (Int, Any?) -> Any?).invoke(index, items[index])
            else -> (key as (Any?) -> Any?).invoke(items[index])
        }
    }
}
