/*
 * Captures pagination state and a click callback so the transactions footer can be composed later:
 * invoke passes page, totalPages, both navigation flags, label and onClick unchanged to
 * TransactionsFooter.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class TransactionsLambda4(
    private val page: Int,
    private val totalPages: Int,
    private val hasPrevious: Boolean,
    private val hasNext: Boolean,
    private val label: String,
    private val onClick: () -> Unit,
    changed: Int
) : Function2<ComposerImpl, Int, kotlin.Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        TransactionsFooter(
            page,
            totalPages,
            hasPrevious,
            hasNext,
            label,
            onClick,
            composer,
            AnchoredGroupPath.updateChangedFlags(1)
        )
    }
}
