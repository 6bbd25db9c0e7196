package com.cydedex.app.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** One drawer row: the menu id it matches, the route it opens, its label and its icon. */
internal data class DrawerMenuEntry(
    val id: String,
    val route: String,
    val label: String,
    val icon: ImageVector,
)
