/*
 * Leaves search mode in a fixed order: it hides the software keyboard, clears focus through the
 * focus owner, resets the view model's search state and then runs the supplied callback. Both
 * classId branches run this same sequence.
 */
package com.cydedex.app.feature.search

import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchFocusClearLambda(
    private val controller: SoftwareKeyboardController?,
    private val owner: FocusOwner,
    private val model: SearchViewModel,
    private val function: Function0<Unit>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                // A null controller skips only the hide step; focus and search state are still
                // cleared.
                if (controller != null) {
                    (controller as DelegatingSoftwareKeyboardController).hide()
                }
                (owner as FocusOwnerImpl).clearFocus_I7lrPNg(8, true, true)
                // The reset is requested before the callback runs, so the callback comes after the
                // search state has been told to reset.
                model.resetSearchState()
                function.invoke()
                return Unit
            }
            else -> {
                if (controller != null) {
                    (controller as DelegatingSoftwareKeyboardController).hide()
                }
                (owner as FocusOwnerImpl).clearFocus_I7lrPNg(8, true, true)
                model.resetSearchState()
                function.invoke()
                return Unit
            }
        }
    }
}
