package com.cydedex.app.core.player

/**
 * Index-based commands: action 0 auto-plays a queue position of a [PlayerController] target;
 * any other action passes the index to a `(Int) -> Unit` target.
 */
internal class PlayerControllerIndexAction(
    private val target: Any,
    private val action: Int,
    private val index: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (action) {
            0 -> {
                // Action 0 requires a PlayerController target; any other target type throws
                // ClassCastException.
                val controller = target as PlayerController
                controller.player.seekToDefaultPosition(index)
                // Seeking alone keeps the paused state, so playback is started explicitly.
                controller.player.playWhenReady = true
            }
            else -> (target as (Int) -> Any?).invoke(index)
        }
    }
}
