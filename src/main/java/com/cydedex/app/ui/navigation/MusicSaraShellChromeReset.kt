/*
 * Zeroes the measured chrome height whenever app chrome is hidden and leaves it alone otherwise.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.MutableState

internal suspend fun MusicSaraShellChromeReset(
    showAppChrome: Boolean,
    chromeHeightPx: MutableState<Int>,
) {
    if (!showAppChrome) {
        chromeHeightPx.value = 0
    }
}
