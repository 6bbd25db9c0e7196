package com.cydedex.app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cydedex.app.core.model.PlayerSnapshot

fun hidePlayerWhenEmpty(
    playerSnapshot: State<PlayerSnapshot>,
    isPlayerExpanded: MutableState<Boolean>
) {
    // Collapses the player when the title is blank or the queue is empty; it never expands the
    // player.
    if (playerSnapshot.value.title.isBlank() || 0 == playerSnapshot.value.queueSize) {
        isPlayerExpanded.value = false
    }
}
