/*
 * Draws the label inside a sheet action button as a RowScope lambda. A filled button shows the
 * action label alone in SemiBold with the default color. For an outlined button, the Secondary
 * style shows a WorkspacePremium icon in onSurface followed by the label, and every other style
 * shows the label alone in the muted theme color.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.cydedex.app.ui.theme.getAppMuted

/**
 * Label content of a sheet action button. [outlined] selects the content of the
 * outlined button; otherwise the filled button's label is drawn.
 */
class SheetActionButtonContent(
    private val action: SheetActionItem,
    private val outlined: Boolean
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        val `$composer`: Composer = composer
        // The mask 17 keeps bits 0 and 4 of changed. A result of 16, for example from changed 16
        // or 48, means bit 4 is set and bit 0 is clear, and only then may a skipping composer
        // reuse the last output.
        if ((changed and 17) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else if (!outlined) {
            Text(this.action.label, null, 0L, 0L, FontWeight.SemiBold, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, `$composer`, 196608, 0, 130526)
        } else if (this.action.style == GlobalBottomSheetAlertActionStyle.Secondary) {
            // Each outlined branch sits in its own replace group with a distinct key, so a change
            // of style replaces the whole group rather than matching the icon against the muted
            // text.
            `$composer`.startReplaceGroup(444008123)
            val onSurface = `$composer`.consume(LocalColorScheme).onSurface
            Icon(Icons.Default.WorkspacePremium, null, Modifier.size(18.dp), onSurface, `$composer`, 432, 0)
            // The 8dp start padding separates the label from the 18dp icon.
            Text(this.action.label, Modifier.padding(start = 8.dp), 0L, 0L, FontWeight.Medium, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, `$composer`, 196656, 0, 130524)
            `$composer`.endReplaceGroup()
        } else {
            `$composer`.startReplaceGroup(444582522)
            val appMuted = getAppMuted(`$composer`)
            Text(this.action.label, null, appMuted, 0L, FontWeight.Medium, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, `$composer`, 196608, 0, 130522)
            `$composer`.endReplaceGroup()
        }
    }
}
