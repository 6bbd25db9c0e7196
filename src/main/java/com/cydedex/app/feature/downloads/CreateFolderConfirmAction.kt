package com.cydedex.app.feature.downloads

import androidx.compose.runtime.MutableState

// Hands the folder name typed in the create-folder dialog to the confirm callback.
internal class CreateFolderConfirmAction(
    private val onConfirm: (String) -> Unit,
    private val name: MutableState<String>,
    private val variant: Int,
) : () -> Unit {
    /**
     * Reads name.value when invoked, not at construction, so the latest typed text is passed.
     */
    override fun invoke() {
        when (variant) {
            0 -> {
                onConfirm(name.value)
            }

            else -> {
                onConfirm(name.value)
            }
        }
    }
}
