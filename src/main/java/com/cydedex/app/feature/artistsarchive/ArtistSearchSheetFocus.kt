/*
 * Moves input focus to the artist search field, then asks the software keyboard to appear, if a
 * controller exists.
 */
package com.cydedex.app.feature.artistsarchive

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun focusArtistSearchField(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
) {
    focusRequester.requestFocus()
    keyboardController?.show()
}
