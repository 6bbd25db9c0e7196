/*
 * Binds one transaction and its dismiss callback so that either the transaction detail sheet or
 * the transaction card can be composed later from a composer.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.cydedex.app.core.model.SubscriptionTransaction

class TransactionsLambda1(
    private val transaction: SubscriptionTransaction,
    private val onDismiss: () -> Unit,
    changed: Int,
    private val classId: Int
) : Function2<ComposerImpl, Int, kotlin.Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // classId selects which composable this shared lambda renders
        when (classId) {
            // Any classId other than 0 renders TransactionCard; both branches receive the same
            // transaction and onDismiss.
            0 -> TransactionDetailsSheet(transaction, onDismiss, composer, AnchoredGroupPath.updateChangedFlags(49))
            else -> TransactionCard(transaction, onDismiss, composer, AnchoredGroupPath.updateChangedFlags(1))
        }
    }
}
