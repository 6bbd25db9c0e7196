/*
 * Bottom chrome of the shell. A column stacks the mini player above the tab bar. The mini player
 * appears only while hasPlayableItem is true, and the tab bar is left out when the tab list is
 * empty. The tab bar style picks between the Material NavigationBar for Classic and a custom
 * Surface row for every other style. In both cases a tab is selected when its route equals
 * selectedTabRoute. This composable holds no state of its own and passes every callback straight
 * through.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.ui.components.MiniPlayerBar
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appPrimarySoft
import com.cydedex.app.ui.theme.appSurface

/**
 * The shell's bottom chrome: the mini player, shown while something is loaded, over the tab bar
 * drawn in the config's style. Tapping a tab reports its destination through onNavigate.
 */
@Composable
internal fun AppChrome(
    hasPlayableItem: Boolean,
    snapshot: PlayerSnapshot,
    tabs: List<BottomDestination>,
    tabBarStyle: TabBarStyle,
    selectedTabRoute: String,
    onExpandRequested: () -> Unit,
    onTogglePlaybackClicked: () -> Unit,
    onTogglePlayback: () -> Unit,
    onSkipNextRequested: () -> Unit,
    onSkipAdRequested: () -> Unit,
    onNavigate: (BottomDestination) -> Unit,
    modifier: Modifier,
) {
    // fillMaxWidth makes both the mini player and the tab bar span the full width of the screen.
    Column(modifier = modifier.fillMaxWidth()) {
        // The arguments are positional, so their order has to match the parameter order of
        // MiniPlayerBar exactly. Swapping the two toggle callbacks here would swap their behavior.
        if (hasPlayableItem) {
            MiniPlayerBar(
                snapshot,
                Modifier,
                onExpandRequested,
                onTogglePlaybackClicked,
                onTogglePlayback,
                onSkipNextRequested,
                onSkipAdRequested,
            )
        }
        // With an empty tab list, only the mini player is drawn, and only if something is loaded.
        if (tabs.isNotEmpty()) {
            when (tabBarStyle) {
                // In the Classic bar the icons get a null contentDescription, because each item
                // already shows its label as text.
                TabBarStyle.Classic -> NavigationBar(containerColor = appSurface) {
                    tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = tab.route == selectedTabRoute,
                            onClick = { onNavigate(tab) },
                            icon = { Icon(tab.icon, contentDescription = null) },
                            label = { Text(tab.label, style = MaterialTheme.typography.labelSmall) },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = appPrimary,
                                selectedTextColor = appPrimary,
                                indicatorColor = appPrimarySoft,
                                unselectedIconColor = appMuted,
                                unselectedTextColor = appMuted,
                            ),
                        )
                    }
                }
                // Floating and pill bars hover above the content with rounded corners; the minimal
                // bar is a plain row of icons.
                else -> {
                    // floating is true for every style that reaches this branch except Minimal. It
                    // turns on the outer margin, the rounded shape, the border and the shadow
                    // together.
                    val floating = tabBarStyle != TabBarStyle.Minimal
                    // navigationBarsPadding sits inside fillMaxWidth and before the 8dp margin, so
                    // the floating bar keeps clear of the system navigation bar. The Minimal bar
                    // gets square corners, no border and no shadow. Among floating styles, Pill
                    // uses a 999dp radius and the others use 24dp.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding()
                            .then(if (floating) Modifier.padding(horizontal = 16.dp, vertical = 8.dp) else Modifier),
                        shape = if (floating) RoundedCornerShape(if (tabBarStyle == TabBarStyle.Pill) 999.dp else 24.dp) else RoundedCornerShape(0.dp),
                        color = appSurface,
                        border = if (floating) androidx.compose.foundation.BorderStroke(1.dp, appBorder) else null,
                        shadowElevation = if (floating) 8.dp else 0.dp,
                    ) {
                        // SpaceAround gives each tab an equal share of space on both of its sides,
                        // whatever the number of tabs.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Only the tab whose route equals selectedTabRoute is tinted
                            // appPrimary. Every other tab uses appMuted.
                            tabs.forEach { tab ->
                                val selected = tab.route == selectedTabRoute
                                val tint = if (selected) appPrimary else appMuted
                                // clip comes before background and clickable, so the soft
                                // highlight and the ripple stay inside the pill. The soft
                                // background appears only on the selected tab, and only in Pill
                                // style. padding comes last, so the padded area can be tapped.
                                Column(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(999.dp))
                                        .background(if (selected && tabBarStyle == TabBarStyle.Pill) appPrimarySoft else Color.Transparent)
                                        .clickable { onNavigate(tab) }
                                        .padding(horizontal = 12.dp, vertical = 6.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // Unlike the Classic bar, this icon carries the tab's label as
                                    // its contentDescription, because the Minimal style shows no
                                    // text.
                                    Icon(tab.icon, contentDescription = tab.label, tint = tint, modifier = Modifier.size(24.dp))
                                    // The Minimal style draws icons only, so its bar is shorter.
                                    if (tabBarStyle != TabBarStyle.Minimal) {
                                        Text(
                                            tab.label,
                                            color = tint,
                                            style = MaterialTheme.typography.labelSmall,
                                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
