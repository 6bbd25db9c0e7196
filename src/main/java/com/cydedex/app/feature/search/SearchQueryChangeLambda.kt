/*
 * Serves two roles chosen by constructor overload. Branch 0 reacts to text edits in the search
 * field, and branch 1 builds the list of past searches under a header. Both share the view model,
 * a UI state snapshot taken at construction, and a string state that branch 0 resets and branch 1
 * passes to each history row.
 */
package com.cydedex.app.feature.search

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.compose.`NavHostKt$NavHost$32`
import com.cydedex.app.feature.blog.BlogArticleContent1
import com.cydedex.app.ui.navigation.AppNavGraphLambda10

class SearchQueryChangeLambda private constructor(
    private val classId: Int,
    private val model: SearchViewModel,
    private val uiState: SearchUiState,
    private val queryState: MutableState<String>,
) : Function1<Any?, Any?> {
    /**
     * Only argument order tells the overloads apart: state first gives branch 1, view model first
     * gives branch 0.
     */
    constructor(state: SearchUiState,  model: SearchViewModel, queryState: MutableState<String>) : this(1, model, state, queryState)
    constructor(model: SearchViewModel, state: SearchUiState, queryState: MutableState<String>) : this(0, model, state, queryState)

    override fun invoke(input: Any?): Any? {
        when (classId) {
            0 -> {
                val s = input as String
                model.onQueryChange(s)
                // A typed edit moves queryState back to "all"; the check avoids a write when it
                // already holds that value.
                if (queryState.value != "all") {
                    queryState.value = "all"
                }
                // The error check reads the snapshot captured at construction, while the clear
                // works on the view model's live flow; copy keeps every other field of whatever
                // value is current.
                if (uiState.error != null) {
                    // Clear the error, retrying until the update is applied atomically
                    val stateFlow = model._uiState
                    var value: SearchUiState
                    do {
                        value = stateFlow.value
                    } while (!stateFlow.compareAndSet(value, value.copy(error = null)))
                }
                return Unit
            }
            else -> {
                // Branch 1 adds a header row first, then one row per history entry, each built
                // with the history list, view model and queryState.
                val lazyListScope = input as LazyListIntervalContent
                val blogContent = BlogArticleContent1(6, model)
                lazyListScope.item(null, null, ComposableLambdaImpl(blogContent, true, -1696723066))
                val state = uiState
                val keySelector = AppNavGraphLambda10(14)
                val history = state.history
                val size = history.size
                val keyFn = SearchTabsItems2(keySelector, history, 18)
                val typeFn = SearchScreenItems3(history, 27, false)
                val itemFn = `NavHostKt$NavHost$32`(history, model, queryState, 3)
                lazyListScope.items(size, keyFn, typeFn, ComposableLambdaImpl(itemFn, true, -632812321))
                return Unit
            }
        }
    }
}
