/*
 * Exposes following the current artist as a suspend function of a CoroutineScope, ignoring the
 * scope and delegating to PlayerController.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.player.PlayerController
import kotlinx.coroutines.CoroutineScope

internal class ArtistFollowToggle(private val playerController: PlayerController) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        this.playerController.toggleArtistFollowCurrent()
    }
}
