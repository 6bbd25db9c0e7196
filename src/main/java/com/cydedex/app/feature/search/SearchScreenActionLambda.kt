/*
 * Adapts a click action into a composable body. When invoked with a composer, it draws one of four
 * composables chosen by classId, passing each the action and the changed flags from
 * updateChangedFlags(1).
 */
package com.cydedex.app.feature.search

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import coil.util.DrawableUtils
import kotlin.io.LogoutRow
import kotlin.text.CreatePlaylistButton

class SearchScreenActionLambda(
    private val action: Function0<Unit>,
    changedFlags: Int,
    private val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composerImpl: ComposerImpl, changed: Int) {
        when (classId) {
            0 -> {
                // 0 draws FakeSearchBar, 1 GateWelcomeScreen, 2 CreatePlaylistButton and any other
                // value LogoutRow; the incoming changed value is not forwarded.
                FakeSearchBar(AnchoredGroupPath.updateChangedFlags(1), composerImpl, action)
                return Unit
            }
            1 -> {
                DrawableUtils.GateWelcomeScreen(AnchoredGroupPath.updateChangedFlags(1), composerImpl, action)
                return Unit
            }
            2 -> {
                CreatePlaylistButton(AnchoredGroupPath.updateChangedFlags(1), composerImpl, action)
                return Unit
            }
            else -> {
                LogoutRow(AnchoredGroupPath.updateChangedFlags(1), composerImpl, action)
                return Unit
            }
        }
    }
}
