/*
 * Builds the outer content of the toolbar button: an IconButton wired to onClick and enabled. Its
 * content is a remembered ToolbarIconButtonBadge, which in turn builds ToolbarIconButtonBadgeIcon,
 * so the captured values flow down unchanged through three lambda layers.
 */
package com.cydedex.app.ui.components

import androidx.compose.material3.CardKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.graphics.vector.ImageVector

class ToolbarIconButtonContent(
    val onClick: () -> Unit,
    val enabled: Boolean,
    val badgeCount: Int,
    val icon: ImageVector,
    val contentDescription: String,
    val tint: Long
) :
    Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Uses the same skip rule as the nested lambdas: unchanged flags with a skipping composer
        // keep the previous button.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        CardKt.IconButton(
            onClick,
            null,
            enabled,
            null,
            ThreadMap_jvmKt.rememberComposableLambda(
                279343057,
                ToolbarIconButtonBadge(
                    badgeCount,
                    tint,
                    icon,
                    contentDescription
                ),
                composer
            ),
            composer,
            196608,
            26
        )
    }
}
