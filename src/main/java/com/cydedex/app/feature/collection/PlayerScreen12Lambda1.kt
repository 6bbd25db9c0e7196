/*
 * Turns a scope, a controller and an id into a no-argument callback that launches one player
 * action without waiting for it.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.player.PlayerController
import kotlinx.coroutines.launch

class PlayerScreen12Lambda1(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val controller: PlayerController,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        // Each id launches a different player action on the scope
        when (classId) {
            // Ids 0 to 2 pick cases A to C. Any other id, including a negative one, runs case D.
            0 -> scope.launch { playerScreen12CaseA(controller) }
            1 -> scope.launch { playerScreen12CaseB(controller) }
            2 -> scope.launch { playerScreen12CaseC(controller) }
            else -> scope.launch { playerScreen12CaseD(controller) }
        }
    }
}
