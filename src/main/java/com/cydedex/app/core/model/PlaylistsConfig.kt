/*
 * Playlist settings whose defaults allow creation and the panel, with no approval and no filters.
 */
package com.cydedex.app.core.model

data class PlaylistsConfig(
    val creationEnabled: Boolean = true,
    val panelVisible: Boolean = true,
    val approvalRequired: Boolean = false,
    val filters: List<PlaylistFilterOption> = emptyList(),
)
