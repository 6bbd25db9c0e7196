/*
 * Holds one tab item's id, label and visible flag, all required with no defaults.
 */
package com.cydedex.app.core.model

data class TabBarItemConfig(
    val id: String,
    val label: String,
    val visible: Boolean,
)
