/*
 * Holds one AddToPlaylistRow's playlist, flags, color and click action, and re-runs that row with
 * a given composer. It ignores the incoming int and passes the flags that updateChangedFlags(1)
 * returns.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import com.cydedex.app.core.model.MyPlaylist

private class AddToPlaylistRowLambda(
    private val playlist: MyPlaylist,
    private val isAdded: Boolean,
    private val canAdd: Boolean,
    private val contentColor: Long,
    private val onClick: () -> Unit
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(impl: ComposerImpl, identityHashCode: Int) = AddToPlaylistRow(
        playlist, isAdded, canAdd, contentColor, onClick, impl,
        AnchoredGroupPath.updateChangedFlags(1)
    )
}
