/*
 * Immutable state for a paged list of content summaries, with separate flags for initial loading,
 * refreshing and loading more pages.
 */
package com.cydedex.app.feature.archive

import com.cydedex.app.core.model.ContentSummary

data class ArchiveUiState(
  val title: String = "",
  val archiveParams: Map<String, String> = emptyMap(),
  val isLoading: Boolean = false,
  val isRefreshing: Boolean = false,
  val isLoadingMore: Boolean = false,
  val items: List<ContentSummary> = emptyList(),
  val error: String? = null,
  val nextPage: Int? = null,
  val hasNextPage: Boolean = false,
)
