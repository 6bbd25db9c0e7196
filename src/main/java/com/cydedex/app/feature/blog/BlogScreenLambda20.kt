/*
 * Re-invokes one of four composables with the same captured tab list, query and query callback,
 * chosen by classId: 0 runs SheetTermRail, 1 runs PlaylistFilterTabs, 2 runs
 * DecodeUtils.GatewayGrid, and any other value runs SearchTabs. Every branch hands over the
 * ComposerImpl from the first argument, passes a changed-flags value that updateChangedFlags
 * computes from that branch's own fixed constant, and returns Unit.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import coil.decode.DecodeUtils
import com.cydedex.app.feature.search.SearchTabs
import kotlin.collections.PlaylistFilterTabs
import kotlin.io.SheetTermRail

class BlogScreenLambda20(
    val specialTabs: List<Any?>,
    val query: String,
    val onQueryChange: (Any?) -> Unit,
    changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    // classId picks which of the merged composable calls runs.
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val dirty: Int
        // The first argument must be a ComposerImpl; anything else throws ClassCastException
        // before any branch runs.
        val composerImpl = obj as ComposerImpl
        when (classId) {
            0 -> {
                dirty = updateChangedFlags(7)
                SheetTermRail(specialTabs, query, onQueryChange, composerImpl, dirty)
                return Unit
            }
            1 -> {
                dirty = updateChangedFlags(1)
                PlaylistFilterTabs(specialTabs, query, onQueryChange, composerImpl, dirty)
                return Unit
            }
            2 -> {
                dirty = updateChangedFlags(1)
                DecodeUtils.GatewayGrid(specialTabs, query, onQueryChange, composerImpl, dirty)
                return Unit
            }
            else -> {
                dirty = updateChangedFlags(385)
                SearchTabs(specialTabs, query, onQueryChange, composerImpl, dirty)
                return Unit
            }
        }
    }
}
