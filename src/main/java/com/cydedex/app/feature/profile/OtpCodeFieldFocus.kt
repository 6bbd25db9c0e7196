/*
 * Suspending wrapper that asks the given FocusRequester for focus.
 */
package com.cydedex.app.feature.profile

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestOtpFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
