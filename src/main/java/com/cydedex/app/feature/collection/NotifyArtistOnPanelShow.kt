/*
 * Passes the snapshot's current artist id to the artist view model only when visible and the
 * artist panel is enabled.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.model.PlayerSnapshot

internal fun notifyArtistOnPanelShow(
    visible: Boolean,
    artistPanelEnabled: Boolean,
    artistViewModel: PlayerArtistViewModel,
    snapshot: PlayerSnapshot,
) {
    if (visible && artistPanelEnabled) {
        artistViewModel.onArtistChanged(snapshot.currentArtistId)
    }
}
