package com.cydedex.app.ui.navigation

import androidx.compose.runtime.MutableState

fun syncSelectedTab(
    isRootRoute: (String) -> Boolean,
    currentRouteKey: String,
    selectedTabRoute: MutableState<String>
) {
    // Only root routes change the selected tab, so nested screens keep the previous tab.
    if (isRootRoute(currentRouteKey)) {
        selectedTabRoute.value = currentRouteKey
    }
}
