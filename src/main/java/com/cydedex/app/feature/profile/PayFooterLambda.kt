/*
 * Holds PayFooter's arguments and re-runs it with a composer. The value is passed first, ahead of
 * the text, and the flags come from updateChangedFlags(1).
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

private class PayFooterLambda(
    private val text: String,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val value: Long,
    private val onClick: () -> Unit
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(impl: ComposerImpl, identityHashCode: Int) = PayFooter(
        value, text, flag1, flag2, onClick, impl,
        AnchoredGroupPath.updateChangedFlags(1)
    )
}
