/*
 * Click handler for a collection's download button that opens a downloaded folder or otherwise
 * asks for a zip download of the whole collection.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.downloader.displayFolderName
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.feature.downloads.DownloadedFolderViewModel
import com.cydedex.app.feature.downloads.toCollectionTrack

class CollectionDownloadAction(
    private val isCollectionDownloaded: Boolean,
    private val onOpenDownloadedFolder: ((DownloadItem) -> Unit)?,
    private val folderItems: List<DownloadItem>,
    private val onDownloadCollectionZip: (String, List<CollectionTrack>, Int) -> Unit,
    private val collection: DownloadedFolderViewModel,
) : () -> Unit {
    override fun invoke() {
        // Without an open callback, a downloaded collection falls through to the zip download
        // branch.
        if (isCollectionDownloaded && onOpenDownloadedFolder != null) {
            // This opens the first item not marked missing; if every item is missing or the list
            // is empty, nothing happens.
            folderItems.firstOrNull { it.status != "missing" }?.let(onOpenDownloadedFolder)
        } else {
            // This passes every folder item, missing ones included, starting at index 0.
            onDownloadCollectionZip(
                displayFolderName(collection.folderName),
                folderItems.map { it.toCollectionTrack() },
                0,
            )
        }
    }
}
