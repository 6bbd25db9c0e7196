/*
 * Holds six captured values and a classId and acts as a one-argument callback whose meaning
 * depends on classId. With classId 0, the argument is a LazyListIntervalContent, and the callback
 * fills it with the blog filter sheet's items, passing the captured state, query, category, sort
 * and callbacks into each item. Every other classId treats the argument as a ContentSummary and
 * passes it to handleContentClick along with the captured navigation, player, access policy,
 * alert, snackbar and scope objects.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.navigation.AccessPolicyViewModel
import com.cydedex.app.ui.navigation.handleContentClick
import kotlinx.coroutines.internal.ContextScope

/**
 * value0 to value5 are untyped positional slots whose types are fixed only by the casts in invoke,
 * so a wrong object surfaces as a ClassCastException when that branch runs, not at construction.
 */
class BlogFilterSheetLambda(
    val value0: Any?,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val value5: Any?,
    val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (classId) {
            0 -> {
                // Items are added in the order title, search, order, optional categories, divider,
                // actions, and each one gets its own string key.
                val content = argument as LazyListIntervalContent
                content.item("title", content = `ComposableSingletons$BlogScreenKt`.lambda_3)
                val onQueryChange = value1 as (String) -> Unit
                val state = value0 as BlogUiState
                val query = value2 as MutableState<String>
                val selectedCategory = value3 as MutableState<String?>
                val sort = value4 as MutableState<String>
                // The search item receives the query-change callback, the UI state and all three
                // mutable states.
                val search = `BlogScreenKt$BlogFilterSheet$1$1$1$1`(
                    onQueryChange,
                    state,
                    query,
                    selectedCategory,
                    sort,
                    0,
                )
                // Each item's content is wrapped in ComposableLambdaImpl with a distinct numeric
                // key.
                content.item(
                    "search",
                    content = ComposableLambdaImpl(search, true, -1567283287),
                )
                val order = `BlogScreenKt$BlogFilterSheet$1$1$1$2`(sort, 0)
                content.item(
                    "order",
                    content = ComposableLambdaImpl(order, true, -396074616),
                )
                // The categories item is added only when the state has at least one category; with
                // an empty list, the sheet goes straight from order to divider.
                if (state.categories.isNotEmpty()) {
                    val categories = `BlogScreenKt$BlogArticle$1$1$3`(state, 1, selectedCategory)
                    content.item(
                        "categories",
                        content = ComposableLambdaImpl(categories, true, -1763778299),
                    )
                }
                content.item("divider", content = `ComposableSingletons$BlogScreenKt`.lambda_7)
                // The actions item is the only one given value5, cast to a no-argument callback,
                // in addition to the filter state.
                val actions = `BlogScreenKt$BlogFilterSheet$1`(
                    onQueryChange,
                    state,
                    query,
                    selectedCategory,
                    sort,
                    value5 as () -> Unit,
                )
                content.item(
                    "actions",
                    content = ComposableLambdaImpl(actions, true, 1946342726),
                )
            }
            1 -> {
                // value0 to value5 map in order to navController, player, accessPolicyViewModel,
                // alertState, snackbars and scope.
                handleContentClick(
                    content = argument as ContentSummary,
                    navController = value0 as NavHostController,
                    player = value1 as PlayerController,
                    accessPolicyViewModel = value2 as AccessPolicyViewModel,
                    alertState = value3 as GlobalBottomSheetAlertState,
                    snackbars = value4 as SnackbarHostState,
                    scope = value5 as ContextScope,
                )
            }
            2 -> {
                handleContentClick(
                    content = argument as ContentSummary,
                    navController = value0 as NavHostController,
                    player = value1 as PlayerController,
                    accessPolicyViewModel = value2 as AccessPolicyViewModel,
                    alertState = value3 as GlobalBottomSheetAlertState,
                    snackbars = value4 as SnackbarHostState,
                    scope = value5 as ContextScope,
                )
            }
            else -> {
                // This fallback is identical to branches 1 and 2, so any unlisted classId still
                // handles the click.
                handleContentClick(
                    content = argument as ContentSummary,
                    navController = value0 as NavHostController,
                    player = value1 as PlayerController,
                    accessPolicyViewModel = value2 as AccessPolicyViewModel,
                    alertState = value3 as GlobalBottomSheetAlertState,
                    snackbars = value4 as SnackbarHostState,
                    scope = value5 as ContextScope,
                )
            }
        }
    }
}
