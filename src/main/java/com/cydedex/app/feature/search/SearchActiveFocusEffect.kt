/*
 * Moves focus to the search field through its FocusRequester, then opens the software keyboard
 * when a keyboard controller is available.
 */
package com.cydedex.app.feature.search

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

fun searchActiveFocusEffect(focusRequester: FocusRequester, controller: SoftwareKeyboardController?) {
    focusRequester.requestFocus()
    if (controller != null) {
        (controller as DelegatingSoftwareKeyboardController).show()
    }
}
