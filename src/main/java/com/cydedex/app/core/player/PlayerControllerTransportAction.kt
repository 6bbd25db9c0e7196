/*
 * Maps an action code to one player transport call when invoked. Every code other than 0 and 1
 * means next.
 */
package com.cydedex.app.core.player

/** Transport commands of [PlayerController]: previous (0), pause (1), next (any other action). */
internal class PlayerControllerTransportAction(
    private val controller: PlayerController,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // With no earlier item, previous restarts the current item at 0 ms.
                if (controller.player.hasPreviousMediaItem()) controller.player.seekToPreviousMediaItem()
                else controller.player.seekTo(0)
            }
            1 -> controller.player.pause()
            else -> controller.player.seekToNextMediaItem()
        }
    }
}
