/*
 * Holds a tab bar style and its items; both default to empty, so TabBarConfig() is valid.
 */
package com.cydedex.app.core.model

data class TabBarConfig(
    val style: String = "",
    val items: List<TabBarItemConfig> = emptyList(),
)
