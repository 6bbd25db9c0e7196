/*
 * Playlist form fields and flags; the defaults describe a hidden, empty, private form not in edit
 * mode.
 */
package com.cydedex.app.feature.profile

data class PlaylistFormState(
    val visible: Boolean = false,
    val isEdit: Boolean = false,
    val playlistId: Long = 0L,
    val name: String = "",
    val description: String = "",
    val isPublic: Boolean = false,
    val error: String = "",
    val isSubmitting: Boolean = false
)
