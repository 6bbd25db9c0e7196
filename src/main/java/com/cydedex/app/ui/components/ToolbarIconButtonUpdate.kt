/*
 * Holds every argument of one ToolbarIconButton call, including both change flag words, so a
 * restart can repeat that exact call. invoke derives its flags from the stored changed value
 * rather than from its own argument.
 */
package com.cydedex.app.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.io.CloseableKt

// Recomposes ToolbarIconButton with the arguments captured from the previous composition.
class ToolbarIconButtonUpdate(
    val icon: ImageVector,
    val contentDescription: String,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val tint: Long,
    val backgroundColor: Long,
    val badgeCount: Int,
    val changed: Int,
    val changed1: Int
) :
    Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, force: Int) {
        // OR-ing 1 into changed sets the forced bit, so ToolbarIconButton runs its body again
        // rather than skipping. changed1 is passed through untouched.
        val changedFlags =
            AnchoredGroupPath.updateChangedFlags(changed or 1)
        CloseableKt.ToolbarIconButton_EVJuX4I(
            icon,
            contentDescription,
            onClick,
            modifier,
            enabled,
            tint,
            backgroundColor,
            badgeCount,
            composer,
            changedFlags,
            changed1
        )
    }
}
