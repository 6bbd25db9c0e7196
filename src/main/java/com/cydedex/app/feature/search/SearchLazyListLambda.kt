/*
 * Fills a lazy list for one of three search sections chosen by classId. Each branch adds one row
 * per list entry through items(count, key, contentType, content). It pairs a key function, a
 * content-type function and a row builder that receives the query, the click function and the
 * branch number. Branch 1 first adds a single header row.
 */
package com.cydedex.app.feature.search

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.cydedex.app.feature.blog.BlogArticleContent3
import com.cydedex.app.feature.blog.SheetTermRailObject
import com.cydedex.app.ui.navigation.AppNavGraphLambda10

class SearchLazyListLambda(
    private val list: List<Any?>,
    private val query: String,
    private val function: Function1<*, *>,
    private val classId: Int,
) : Function1<LazyListIntervalContent, Unit> {
    override fun invoke(lazyListScope: LazyListIntervalContent) {
        when (classId) {
            0 -> {
                // The key and content-type functions index into the same list as the row builder,
                // so all three must see the list unchanged for the size passed in.
                val keySelector = AppNavGraphLambda10(16)
                val size = list.size
                val keyFn = SearchTabsItems2(keySelector, list, 0)
                val typeFn = SearchScreenItems3(list, 28, false)
                val itemFn = SearchTabsItems4(list, query, function, 0)
                lazyListScope.items(size, keyFn, typeFn, ComposableLambdaImpl(itemFn, true, -632812321))
                return Unit
            }
            1 -> {
                // Branch 1 puts one keyless header, built from the query and click function, above
                // the rows, so every row sits one position lower in the lazy list.
                val blogContent = BlogArticleContent3(query, 2, function)
                lazyListScope.item(null, null, ComposableLambdaImpl(blogContent, true, 1957195992))
                val termRail = SheetTermRailObject
                val size = list.size
                val keyFn = SearchScreenItems3(7, list)
                val typeFn = SearchScreenItems3(list, 8, false)
                val itemFn = SearchTabsItems4(list, query, function, 1)
                lazyListScope.items(size, keyFn, typeFn, ComposableLambdaImpl(itemFn, true, -632812321))
                return Unit
            }
            else -> {
                // Any classId other than 0 or 1 uses this branch, with row builder mode 2.
                val keySelector = AppNavGraphLambda10(4)
                val size = list.size
                val keyFn = SearchTabsItems2(keySelector, list, 8)
                val typeFn = SearchScreenItems3(list, 16, false)
                val itemFn = SearchTabsItems4(list, query, function, 2)
                lazyListScope.items(size, keyFn, typeFn, ComposableLambdaImpl(itemFn, true, -632812321))
                return Unit
            }
        }
    }
}
