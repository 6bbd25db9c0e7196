/*
 * Suspending wrapper that toggles like on the current item via the controller.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.player.PlayerController

internal suspend fun toggleLikeCurrent(playerController: PlayerController) {
    playerController.toggleLikeCurrent()
}
