/*
 * Runs one of two composables with the same captured text and confirm and dismiss callbacks:
 * classId 0 shows LeavingAppDialog and any other value shows RecentSearchRow.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import com.cydedex.app.feature.search.RecentSearchRow
import kotlin.io.LeavingAppDialog

class BlogScreenLambda3(
    val text: String,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composerImpl = obj as ComposerImpl
        when (classId) {
            0 -> {
                // Each branch gives updateChangedFlags its own fixed constant, and the composer
                // comes from the first argument.
                LeavingAppDialog(text, onConfirm, onDismiss, composerImpl, updateChangedFlags(385))
                return Unit
            }
            else -> {
                RecentSearchRow(text, onConfirm, onDismiss, composerImpl, updateChangedFlags(1))
                return Unit
            }
        }
    }
}
