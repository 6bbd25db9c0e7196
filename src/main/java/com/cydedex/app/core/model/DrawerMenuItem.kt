/*
 * Pairs a drawer entry's id and label with a visibility flag.
 */
package com.cydedex.app.core.model

data class DrawerMenuItem(
    val id: String,
    val label: String,
    val visible: Boolean
)
