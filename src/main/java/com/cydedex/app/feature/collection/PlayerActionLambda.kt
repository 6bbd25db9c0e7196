/*
 * Wraps an action so a click can first dismiss an open flag; variant picks whether the flag blocks
 * the action or is merely reset.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.MutableState

class PlayerActionLambda(
    val onAction: () -> Unit,
    val dismiss: MutableState<Boolean>,
    val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // Clears the flag if it is set; otherwise runs the action.
            0 -> {
                if (dismiss.value) {
                    dismiss.value = false
                } else {
                    onAction()
                }
            }
            else -> {
                dismiss.value = false
                onAction()
            }
        }
    }
}
