package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.MyPlaylist

/**
 * Click handler for one row. It is remembered per row and rebuilt only when one of its inputs
 * changes.
 */
internal class AddToPlaylistSheetItemAction(
    private val model: MyPlaylistsViewModel,
    private val playlist: MyPlaylist,
    private val postId: Long,
    private val trackTitle: String,
    private val onDismiss: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Only add when there is a post, a signed-in user and this playlist is not already being added to
        if (postId > 0L && model.userToken.isNotBlank()) {
            val addingToPlaylistId = model._uiState.value.addingToPlaylistId
            // Only a second add to this same playlist is skipped here, so a pending add to another
            // playlist does not block it.
            if (addingToPlaylistId == null || addingToPlaylistId != playlist.id) {
                // onDismiss runs only when addItemToPlaylist invokes the given callback, not
                // straight after this call.
                model.addItemToPlaylist(playlist, postId, trackTitle) { onDismiss() }
            }
        }
    }
}
