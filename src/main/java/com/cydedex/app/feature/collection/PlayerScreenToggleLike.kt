/*
 * Starts the player's like toggle for the current track in the given coroutine scope and returns
 * without waiting for it to finish.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.player.PlayerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ── Like ─────────────────────────────────────────────────────────────────────
private fun PlayerScreenToggleLike(
    scope: CoroutineScope,
    playerController: PlayerController,
) {
    scope.launch { playerController.toggleLikeCurrent() }
}
