/*
 * Stores every argument of a collection-play request when built and, when invoked, passes them in
 * the same order to PlayerController.playCollection. This lets the request travel as a plain () ->
 * Unit and run later.
 */
package com.cydedex.app.core.player

import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack

/** Deferred call of [PlayerController.playCollection]. */
internal class PlayCollectionAction(
    private val controller: PlayerController,
    private val collectionId: String,
    private val items: List<CollectionTrack>,
    private val startIndex: Int,
    private val collectionTitle: String,
    private val shuffle: Boolean,
    private val startPositionMs: Long?,
    private val collectionType: String,
    private val disableSubscriberQuality: Boolean,
    private val repeatMode: Int,
    private val collection: CollectionDetail?,
    private val canStream: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Arguments are positional, so their order here must match playCollection's parameter
        // list.
        controller.playCollection(
            collectionId,
            items,
            startIndex,
            collectionTitle,
            shuffle,
            startPositionMs,
            collectionType,
            disableSubscriberQuality,
            repeatMode,
            collection,
            canStream,
        )
    }
}
