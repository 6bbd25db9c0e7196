/*
 * Calls BlogScreen with every captured callback, the tab index, the query, the modifier and the
 * view model unchanged. The ComposerImpl comes from the first argument, and the changed flags come
 * from updateChangedFlags applied to a fixed constant.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.io.BlogScreen

class BlogScreenLambda24(
    val onItemClick: (Any?) -> Unit,
    val onQueryChange: (Any?) -> Unit,
    val initialTab: Int,
    val onDismiss: () -> Unit,
    val activeQuery: String,
    val onRetry: () -> Unit,
    val onShare: (Any?) -> Unit,
    val modifier: Modifier.Companion,
    val viewModel: BlogViewModel,
    changed: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The first argument must be a ComposerImpl; any other type throws ClassCastException.
        val composerImpl = obj as ComposerImpl
        BlogScreen(onItemClick, onQueryChange, initialTab, onDismiss, activeQuery, onRetry, onShare, modifier, viewModel, composerImpl, updateChangedFlags(49))
        return Unit
    }
}
