/*
 * Sets the player's expanded flag to false, only when it is true.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.MutableState

fun collapsePlayer(isPlayerExpanded: MutableState<Boolean>) {
    if (isPlayerExpanded.value) {
        isPlayerExpanded.value = false
    }
}
