/*
 * Holds AddToPlaylistSheet's arguments and re-runs the sheet with a given composer. It ignores the
 * incoming int in favor of the flags derived from 385.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

private class AddToPlaylistSheetLambda0(
    private val contentColor: Long,
    private val trackTitle: String,
    private val onDismiss: () -> Unit,
    private val postId: Long,
    private val fallbackColor: Long,
    private val model: MyPlaylistsViewModel
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(impl: ComposerImpl, identityHashCode: Int) {
        // Flags come from updateChangedFlags(385) rather than from the caller's value.
        val alternate = AnchoredGroupPath.updateChangedFlags(385)
        return AddToPlaylistSheet(
            contentColor, trackTitle, onDismiss, postId,
            fallbackColor, model, impl, alternate
        )
    }
}
