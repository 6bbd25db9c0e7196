/*
 * Holds a label and value pair for later composition, drawing it as a TransactionsInfoState block
 * or as a DetailRow depending on classId.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class TransactionsLambda2(
    private val label: String,
    private val value: String,
    changed: Int,
    private val classId: Int
) : Function2<ComposerImpl, Int, kotlin.Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // classId selects which composable this shared lambda renders
        when (classId) {
            // Every classId other than 0 falls through to DetailRow.
            0 -> TransactionsInfoState(label, value, composer, AnchoredGroupPath.updateChangedFlags(55))
            else -> DetailRow(label, value, composer, AnchoredGroupPath.updateChangedFlags(7))
        }
    }
}
