/*
 * Draws one action of the alert sheet as a Material 3 button. The click handler is built once from
 * onDismiss and the action, and the same handler is passed to whichever button is drawn. The
 * action's style picks the branch: Primary gets a filled button, and every other style gets an
 * outlined one. Inside the outlined branch, Secondary is then split from all remaining styles,
 * which fall back to a muted, text-only label.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted

/**
 * One button of the global alert sheet. A Primary action is a filled button in
 * [containerColor]; the others are outlined, a Secondary one with a premium icon before its
 * label. A tap first calls [onDismiss], then the action's own onClick.
 */
@Composable
fun SheetActionButton(
    action: SheetActionItem,
    containerColor: Color,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both branches receive this one handler, so a filled button and an outlined button react to a
    // tap in exactly the same way.
    val onClick = SheetActionItemClickLambda(onDismiss, action)
    // Only this branch uses containerColor. The outlined buttons below ignore that argument
    // entirely.
    if (action.style == GlobalBottomSheetAlertActionStyle.Primary) {
        Button(
            onClick = onClick,
            modifier = modifier,
            colors = ButtonDefaults.buttonColors(containerColor = containerColor),
        ) {
            // A filled button shows the label alone in semi-bold, with no icon and the default
            // color.
            Text(action.label, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
    } else {
        OutlinedButton(onClick = onClick, modifier = modifier) {
            // Any style other than Primary or Secondary skips this block and lands in the
            // muted-label branch.
            if (action.style == GlobalBottomSheetAlertActionStyle.Secondary) {
                // An outlined Secondary action puts an 18dp icon, tinted onSurface from the theme,
                // before the label. The label is then padded 8dp from it.
                Icon(
                    Icons.Default.WorkspacePremium,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
                // This label sets no color, so it keeps the button's default content color, unlike
                // the muted label used by the other outlined styles.
                Text(
                    action.label,
                    modifier = Modifier.padding(start = 8.dp),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Other outlined styles show the label alone in the muted color.
                Text(action.label, color = appMuted, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
            }
        }
    }
}
