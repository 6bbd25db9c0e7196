/*
 * Draws the tinted icon inside the badged box at a fixed size of 20, passing icon,
 * contentDescription and tint straight to Icon.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

class ToolbarIconButtonBadgeIcon(
    val icon: ImageVector,
    val contentDescription: String,
    val tint: Long
) :
    Function3<BoxScopeInstance, ComposerImpl, Int, Unit> {
    override fun invoke(boxScope: BoxScopeInstance, composer: ComposerImpl, changed: Int) {
        // Draws unless the bits under mask 17 equal 16 while the composer is skipping. For
        // example, changed 16 with a skipping composer skips, and changed 17 always draws.
        if ((changed and 17) != 16 || !composer.skipping) {
            IconKt.Icon_ww6aTOc(
                icon,
                contentDescription,
                SizeKt.size_3ABfNKs(Modifier.Companion, 20.0f),
                tint,
                composer,
                384,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
