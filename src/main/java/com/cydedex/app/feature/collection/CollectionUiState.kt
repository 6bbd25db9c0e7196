/*
 * Holds the collection screen's state as one immutable value, defaulting to not loading, no error,
 * a detail with id 0L and no downloads.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.DownloadItem

data class CollectionUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val detail: CollectionDetail = CollectionDetail(id = 0L),
    val downloads: Map<String, DownloadItem> = emptyMap()
)
