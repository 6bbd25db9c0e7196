/*
 * Runs one shell action chosen by an integer kind, casting the untyped receiver to the class that
 * kind expects. Each kind must be paired with a receiver of the matching type, or the cast throws
 * ClassCastException.
 */
package com.cydedex.app.ui.navigation

import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.player.PlayerControllerTransportAction
import com.cydedex.app.feature.profile.SubscriptionTransactionsViewModel
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

internal class ShellActionReference(
    val receiver: Any,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind outside 0 to 6, negatives included, falls to skipAd, so the receiver must then
        // be a PlayerController.
        when (kind) {
            0 -> (receiver as PlayerController).togglePlayback()
            // Kinds 1 and 2 both refresh the transaction list, and kinds 4 and 5 both hide the
            // alert sheet.
            1 -> (receiver as SubscriptionTransactionsViewModel).refresh()
            2 -> (receiver as SubscriptionTransactionsViewModel).refresh()
            3 -> (receiver as SubscriptionTransactionsViewModel).loadNextPage()
            4 -> (receiver as GlobalBottomSheetAlertState).hide()
            5 -> (receiver as GlobalBottomSheetAlertState).hide()
            6 -> with(receiver as PlayerController) {
                // Skipping is only possible outside an ad and with a following track.
                if (activeAd == null && player.hasNextMediaItem()) {
                    // The transport action wraps this controller and is only handed to the fader
                    // after both checks above pass.
                    fader.skip(PlayerControllerTransportAction(this, 2))
                }
            }
            else -> (receiver as PlayerController).skipAd()
        }
    }
}
