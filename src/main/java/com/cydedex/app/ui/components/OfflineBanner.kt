/*
 * Draws the offline card: a translucent surface with a warning-tinted border that holds a row of
 * the badge, a text column and the retry button. The text column takes all the width the badge and
 * button leave, so the button stays at the end. Retry taps go straight to onRetry. The caller owns
 * isRetrying and must set it back to false before the button works again.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.appWarning

//region FUNCTION: OfflineBanner
/**
 * Offline notice: a warning badge, the offline title and message, and a retry button that is
 * disabled while [isRetrying].
 */
@Composable
fun OfflineBanner(modifier: Modifier = Modifier, onRetry: () -> Unit, isRetrying: Boolean = false) {
    // The caller's modifier comes first and fillMaxWidth is added after it; the surface is 92%
    // opaque, and its 1 dp border uses the warning color at 45% alpha.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = appSurface.copy(alpha = 0.92f),
        border = BorderStroke(1.dp, appWarning.copy(alpha = 0.45f)),
    ) {
        // Padding is 14 dp at the start but only 6 dp at the end next to the retry button, with 12
        // dp between the three children.
        Row(
            modifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 6.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Circular warning badge
            Box(
                modifier = Modifier.size(40.dp).background(appWarning.copy(alpha = 0.16f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The icon carries no content description; the title text beside it states the
                // condition.
                Icon(Icons.Default.CloudOff, contentDescription = null, modifier = Modifier.size(22.dp), tint = appWarning)
            }
            // Weight 1 gives this column the leftover width, so a long message wraps onto more
            // lines instead of pushing the button out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Both texts are fixed literals; only their colors and styles come from the theme.
                Text(
                    "\u062d\u0627\u0644\u062a \u0622\u0641\u0644\u0627\u06cc\u0646",
                    color = appText,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // The message uses an 18sp line height over bodySmall.
                Text(
                    "\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a\u061b \u0622\u062e\u0631\u06cc\u0646 \u0646\u0633\u062e\u0647 \u0630\u062e\u06cc\u0631\u0647\u200c\u0634\u062f\u0647 \u0635\u0641\u062d\u0627\u062a \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f.",
                    color = appMuted,
                    lineHeight = 18.sp,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The button is disabled while isRetrying is true, so repeated taps cannot start
            // another retry. Its content colors use the warning color.
            TextButton(
                onClick = onRetry,
                enabled = !isRetrying,
                colors = ButtonDefaults.textButtonColors(contentColor = appWarning),
            ) {
                // The 4dp start padding separates the icon from the label. The icon has no
                // description because the label names the action.
                Icon(Icons.Filled.Refresh, contentDescription = null, modifier = Modifier.size(18.dp))
                // The button's content lays out as a row, so the icon and this label sit side by
                // side.
                Text("تلاش مجدد", modifier = Modifier.padding(start = 4.dp), style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}
//endregion
