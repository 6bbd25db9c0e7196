/*
 * Renders the global alert from GlobalBottomSheetAlertState. While the state holds a config, it
 * shows a fully expanded ModalBottomSheet with an icon in an accent halo, the title and message,
 * and rows of buttons built from the config's actions. Swiping or tapping outside calls
 * state.hide, and each button also receives state::hide, so every way out of the sheet goes
 * through the state.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt

/**
 * The app-wide alert sheet: shown while [state] holds a config, hidden through the state's hide.
 * The primary and secondary actions share the first row; each additional action gets its own row,
 * and the dismiss label comes last.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlobalBottomSheetAlertHost(state: GlobalBottomSheetAlertState) {
    // Returning before any remember call means the sheet state and action rows leave the
    // composition while no config is held, and they are created fresh when a config arrives.
    val config = state.config ?: return
    // skipPartiallyExpanded = true makes the sheet open fully, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The rows are rebuilt only when config changes. For example, a primary action, a secondary
    // action and two additional actions give four rows: [primary, secondary], [first additional],
    // [second additional] and [dismiss]. Without a secondary action, listOfNotNull leaves the
    // primary alone in the first row.
    val actionRows = remember(config) {
        buildList {
            // The primary and secondary actions share the first row.
            add(
                listOfNotNull(
                    SheetActionItem(config.primaryAction.label, GlobalBottomSheetAlertActionStyle.Primary, config.primaryAction.onClick),
                    config.secondaryAction?.let { action ->
                        SheetActionItem(action.label, GlobalBottomSheetAlertActionStyle.Secondary, action.onClick)
                    },
                ),
            )
            // Additional actions take the Dismiss style, one per row, in list order; an empty list
            // adds no rows.
            config.additionalActions.forEach { action ->
                add(listOf(SheetActionItem(action.label, GlobalBottomSheetAlertActionStyle.Dismiss, action.onClick)))
            }
            // The dismiss button has no action of its own: a tap only hides the sheet.
            add(listOf(SheetActionItem(config.dismissLabel, GlobalBottomSheetAlertActionStyle.Dismiss, null)))
        }
    }
    // A swipe down or a tap outside calls state::hide; whether the sheet shows at all is decided
    // by the config check above.
    ModalBottomSheet(
        onDismissRequest = state::hide,
        sheetState = sheetState,
        containerColor = appSurfaceAlt,
    ) {
        // The sheet fills the available width but is capped at 560 dp, so it does not stretch
        // across wide screens. Navigation bar padding is applied before the 22/18 dp content
        // padding, so the content keeps its own spacing above the system navigation bar.
        Column(
            modifier = Modifier
                .widthIn(max = 560.dp)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(appSurfaceAlt.copy(alpha = 0.96f), appSurface.copy(alpha = 0.98f), appBackground),
                    ),
                )
                .navigationBarsPadding()
                .padding(horizontal = 22.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // One accent color feeds the halo, the tile, the icon tint and every button.
            val accent = config.accent
            // The 78 dp halo fades the accent from 34% to 12% alpha and then to transparent. A
            // 58 dp tile with 16% accent sits on top of it, and a 28 dp icon sits inside the tile.
            Box(
                modifier = Modifier
                    .size(78.dp)
                    .background(
                        Brush.radialGradient(listOf(accent.copy(alpha = 0.34f), accent.copy(alpha = 0.12f), Color.Transparent)),
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier.size(58.dp).background(accent.copy(alpha = 0.16f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon has no content description; the title text below it is what
                    // accessibility services read.
                    Icon(config.icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = accent)
                }
            }
            // The title and message stay centered with 8 dp between them, inside the outer
            // column's 18 dp spacing.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(config.title, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text(config.message, color = appMuted, textAlign = TextAlign.Center)
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each inner list becomes one row of buttons, and every button in a row gets
                // weight 1, so two buttons share the width equally after the 10 dp gap.
                for (actionRow in actionRows) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // A row that holds a single button gives it the full width through weight
                        // 1.
                        for (action in actionRow) {
                            // Every action button receives the alert state's hide as its dismiss.
                            SheetActionButton(action, accent, state::hide, Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
