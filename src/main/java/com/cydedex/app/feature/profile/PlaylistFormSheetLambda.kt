/*
 * Keeps the playlist form's state, its visibility, the sheet state and five callbacks as fields,
 * and passes the same captured values back to PlaylistFormSheet each time the composer calls
 * invoke, so a recomposed sheet sees the arguments it was first given.
 */
package com.cydedex.app.feature.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Re-invokes [PlaylistFormSheet] with its captured arguments when the sheet's
 * scope is recomposed.
 */
class PlaylistFormSheetLambda(private val state: PlaylistFormState, private val visible: Boolean, private val sheetState: SheetState, private val onDismiss: () -> Unit, private val onConfirm: (Any?) -> Unit, private val onNameChange: (Any?) -> Unit, private val onPublicChange: (Any?) -> Unit, private val onDelete: () -> Unit, flags: Int) : (ComposerImpl, Int) -> Unit {

    /**
     * The changed value passed in is not used; the sheet is called with the flags from
     * AnchoredGroupPath.updateChangedFlags(1) every time.
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        PlaylistFormSheet(state, visible, sheetState, onDismiss, onConfirm, onNameChange, onPublicChange, onDelete, composer, AnchoredGroupPath.updateChangedFlags(1))
    }
}
