/*
 * Draws the root top app bar from the last recorded route and config, and draws nothing while none
 * is recorded. Scroll progress comes from a shared per-route snapshot map and defaults to 0f. The
 * search, filter and drawer actions are remembered callbacks that act on the state held by this
 * class.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MusicSaraShellTopBarLambda(
	private val lastTopBar: MutableState<Pair<String, TopBarConfig>?>,
	private val topBarRoute: String?,
	private val navController: NavHostController,
	private val blogFilterRequestKey: MutableIntState,
	private val coroutineScope: CoroutineScope,
	private val drawerState: DrawerState,
	private val topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
	private val blogActiveFilterCount: MutableIntState
) {
	@Composable
	operator fun invoke(scope: AnimatedVisibilityScope) {
		// Reading the state value inside composition makes this bar recompose when a new route and
		// config pair is stored.
		val state = lastTopBar.value
		if (state != null) {
			val (route, config) = state
			// Prefer the explicit top bar route; fall back to the route of the last shown top bar
			val routeForScroll = topBarRoute ?: route
			// If the chosen route has no entry, or both routes are null, progress is 0f.
			val scrollProgress = routeForScroll?.let { topBarScrollProgressByRoute[it] } ?: 0f
			val onSearchCallback: () -> Unit =
				remember(navController) { NavShortcutLambda(navController, 0) }
			val onFilterCallback: () -> Unit =
				remember(blogFilterRequestKey) {
					{
						// Each tap stores a new value, so readers of this state see a change even
						// on repeated taps.
						blogFilterRequestKey.intValue++
						Unit
					}
				}
			val blogFiltersActive = blogActiveFilterCount.intValue
			val onDrawerCallback: () -> Unit =
				remember(coroutineScope, drawerState) {
					{
						// open() suspends, so it runs in a launched coroutine rather than directly
						// in the click callback.
						coroutineScope.launch {
							drawerState.open()
						}
						Unit
					}
				}
			RootTopAppBar(
				topBarConfig = config,
				currentRoute = route,
				scrollProgress = scrollProgress,
				onSearch = onSearchCallback,
				onFilter = onFilterCallback,
				blogFiltersActiveCount = blogFiltersActive,
				onOpenDrawer = onDrawerCallback
			)
		}
	}
}
