/*
 * Fills an icon button's content slot with a BadgedBox. The badge is built from badgeCount, and
 * the body is a ToolbarIconButtonBadgeIcon carrying icon, contentDescription and tint.
 */
package com.cydedex.app.ui.components

import androidx.compose.material3.BadgeKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.graphics.vector.ImageVector
import com.cydedex.app.feature.video.`VideoPlayerScreenKt$SeekFeedback$1`

class ToolbarIconButtonBadge(
    val badgeCount: Int,
    val tint: Long,
    val icon: ImageVector,
    val contentDescription: String
) :
    Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Skips when the flags report nothing changed and the composer is skipping, leaving the
        // previous badge and icon in place.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Both slots are wrapped by rememberComposableLambda under fixed keys, so the same lambda
        // instances survive recomposition at this call site and their captured values are
        // refreshed.
        BadgeKt.BadgedBox(
            ThreadMap_jvmKt.rememberComposableLambda(
                -1622078903,
                `VideoPlayerScreenKt$SeekFeedback$1`(
                    badgeCount,
                    2
                ),
                composer
            ),
            null,
            ThreadMap_jvmKt.rememberComposableLambda(
                -1849299893,
                ToolbarIconButtonBadgeIcon(
                    icon,
                    contentDescription,
                    tint
                ),
                composer
            ),
            composer,
            390
        )
    }
}
