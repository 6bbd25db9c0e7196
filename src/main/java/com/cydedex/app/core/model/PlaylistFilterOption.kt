/*
 * A playlist filter choice: a key paired with its label.
 */
package com.cydedex.app.core.model

data class PlaylistFilterOption(
    val key: String,
    val label: String,
)
